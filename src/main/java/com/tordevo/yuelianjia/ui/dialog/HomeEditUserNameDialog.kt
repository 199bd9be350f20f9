/*
 * Centered dialog that edits a User's nickname in place. The caller sets user before the first
 * show, and onCreate prefills the field. Confirm stores the text as nickName and passes the same
 * User to dialogCallback, skipping the callback when user is null.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.Gravity

import com.tordevo.yuelianjia.EDIT_DEVICE_NAME_DIALOG_CONFIRM
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogHomeEditDevicesNameBinding
import com.tordevo.yuelianjia.logic.model.User

class HomeEditUserNameDialog(context: Context, val dialogCallback: DialogCallback) :
    Dialog(context) {

    private val binding get() = _binding!!
    private var _binding: DialogHomeEditDevicesNameBinding? = null
    var user: User? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogHomeEditDevicesNameBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val cancel = binding.cancel
        val confirm = binding.confirm
        cancel.setOnClickListener {
            dismiss()
        }
        confirm.setOnClickListener {
            Log.e("dialog", "onCreate: $user")
            // Whatever is in the field becomes nickName, so confirming an untouched prefill taken
            // from username copies the username into nickName.
            user?.nickName = binding.deviceName.text.toString()
            user?.let { dialogCallback.confirm(EDIT_DEVICE_NAME_DIALOG_CONFIRM, it) }
            dismiss()
        }
        // Falls back from nickName to username to an empty field; for example, with nickName null
        // and username set, the field shows the username.
        binding.deviceName.text =
            Editable.Factory.getInstance().newEditable(user?.nickName ?: user?.username ?: "")
        window?.setLayout(
            context.resources.getDimension(R.dimen.dp_200).toInt(),
            context.resources.getDimension(R.dimen.dp_140).toInt()
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        // The dp_140 height drives the lift: 280 px gives y = -112.
        params?.gravity = Gravity.CENTER
        // Lift the dialog above the center by 40% of its height
        params?.y = 0 - (params?.height?.times(0.4))?.toInt()!!
    }
}

/*
 * Same flow as the device rename dialog, but for a Family. The caller sets family before the first
 * show, and the field is prefilled from its name. Confirm stores the text back into that object
 * and passes it to dialogCallback.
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
import com.tordevo.yuelianjia.logic.model.Family

class HomeEditFamilyNameDialog(context: Context, val dialogCallback: DialogCallback) :
    Dialog(context) {

    private val binding get() = _binding!!
    /**
     * Reuses the device-name layout, so the text field is still called deviceName.
     */
    private var _binding: DialogHomeEditDevicesNameBinding? = null
    var family: Family? = null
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
            Log.e("dialog", "onCreate: $family")
            family?.name = binding.deviceName.text.toString()
            // Sent with the same action code as the device dialog, so a shared callback can only
            // tell them apart by payload type. A null family sends nothing.
            family?.let { dialogCallback.confirm(EDIT_DEVICE_NAME_DIALOG_CONFIRM, it) }
            dismiss()
        }
        binding.deviceName.text = Editable.Factory.getInstance().newEditable(family?.name)
        window?.setLayout(
            context.resources.getDimension(R.dimen.dp_240).toInt(),
            context.resources.getDimension(R.dimen.dp_140).toInt())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        // Width is dp_240 here, while the lift uses the dp_140 height; for example, 280 px gives y
        // = -112.
        params?.gravity = Gravity.CENTER
        // Lift the dialog above the center by 40% of its height
        params?.y = 0 - (params?.height?.times(0.4))?.toInt()!!
    }
}

/*
 * Centered dialog that renames a Device in place. The caller assigns device before the first show,
 * and onCreate copies its name into the text field. Confirm writes the edited text back into that
 * same object and hands it to dialogCallback under EDIT_DEVICE_NAME_DIALOG_CONFIRM before
 * dismissing.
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
import com.tordevo.yuelianjia.logic.model.Device

class HomeEditDevicesNameDialog(context: Context, val dialogCallback: DialogCallback) :
    Dialog(context) {

    private val binding get() = _binding!!
    private var _binding: DialogHomeEditDevicesNameBinding? = null
    /**
     * Only onCreate's prefill reads it, so set it before the first show.
     */
    var device: Device? = null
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
            Log.e("dialog", "onCreate: $device")
            device?.name = binding.deviceName.text.toString()
            // With device null, the callback is skipped and the dialog just closes.
            device?.let { dialogCallback.confirm(EDIT_DEVICE_NAME_DIALOG_CONFIRM, it) }
            dismiss()
        }
        binding.deviceName.text = Editable.Factory.getInstance().newEditable(device?.name)
        window?.setLayout(
            context.resources.getDimension(R.dimen.dp_200).toInt(),
            context.resources.getDimension(R.dimen.dp_140).toInt()
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        // params.height now holds the dp_140 size in pixels, so at 280 px y becomes 0 - 112 =
        // -112. The !! throws when there is no window.
        params?.gravity = Gravity.CENTER
        // Lift the dialog above the center by 40% of its height
        params?.y = 0 - (params?.height?.times(0.4))?.toInt()!!
    }
}

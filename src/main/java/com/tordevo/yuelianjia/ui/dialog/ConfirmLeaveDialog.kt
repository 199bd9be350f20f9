/*
 * Offers a centred dialog with two buttons that both report to the callback set by setCallback and
 * then close. Cancel sends DELETE_DIALOG_CANCEL with 0, and start sends DELETE_DIALOG_CONFIRM with
 * 0. Without a callback, either button only closes the dialog.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.tordevo.yuelianjia.DELETE_DIALOG_CANCEL
import com.tordevo.yuelianjia.DELETE_DIALOG_CONFIRM
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogLeaveDeleteBinding

class ConfirmLeaveDialog (context: Context): Dialog(context) {

    private var _binding: DialogLeaveDeleteBinding? = null

    private val binding get() = _binding!!

    private var callback: DialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DialogLeaveDeleteBinding.inflate(layoutInflater, null,false)

        setContentView(binding.root)

        binding.cancel.setOnClickListener {
            callback?.cancel(DELETE_DIALOG_CANCEL, 0)
            dismiss()
        }

        binding.start.setOnClickListener {
            callback?.confirm(DELETE_DIALOG_CONFIRM, 0)
            dismiss()
        }

        window?.setLayout(context.resources.getDimension(R.dimen.dp_250).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl = window?.attributes
        wl?.gravity = Gravity.CENTER
        // With WRAP_CONTENT (-2) as the height, -2 * 0.4 = -0.8 truncates to 0, so y stays 0 and
        // the dialog sits at centre.
        wl?.y = 0 - ((wl?.height ?: 0) * 0.4).toInt()
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }
}

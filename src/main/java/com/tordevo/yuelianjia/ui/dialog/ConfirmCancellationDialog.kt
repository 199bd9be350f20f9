/*
 * Presents a centred plain dialog whose cancel button just closes it. Its start button reports
 * DELETE_DIALOG_CONFIRM with 0 to the callback set through setCallback. onCreate builds the view
 * and lays out the window, so the callback can be set at any point before the click.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.tordevo.yuelianjia.DELETE_DIALOG_CONFIRM
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogCancellationDeleteBinding

class ConfirmCancellationDialog (context: Context): Dialog(context) {

    private var _binding: DialogCancellationDeleteBinding? = null

    private val binding get() = _binding!!

    private var callback: DialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogCancellationDeleteBinding.inflate(layoutInflater, null,false)

        setContentView(binding.root)

        binding.cancel.setOnClickListener {
            dismiss()
        }

        // Unlike cancel, this does not dismiss, so the dialog stays open after the report unless
        // something else closes it.
        binding.start.setOnClickListener {
            callback?.confirm(DELETE_DIALOG_CONFIRM, 0)
        }

        window?.setLayout(context.resources.getDimension(R.dimen.dp_250).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl = window?.attributes
        wl?.gravity = Gravity.CENTER
        wl?.y = 0 - ((wl?.height ?: 0) * 0.4).toInt()
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }
}

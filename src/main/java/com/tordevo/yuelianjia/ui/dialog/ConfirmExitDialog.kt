/*
 * Shows a small centred dialog where cancel only closes it and start reports DELETE_DIALOG_CONFIRM
 * with the caller's tag, then closes. setTag and setCallback hold the state the start button
 * reads, so they must run before the click. With no tag set, nothing is reported.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.tordevo.yuelianjia.DELETE_DIALOG_CONFIRM
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogConfirmExitBinding

class ConfirmExitDialog (context: Context): Dialog(context) {

    private var _binding: DialogConfirmExitBinding? = null

    private val binding get() = _binding!!

    private var callback: DialogCallback? = null

    /**
     * Stays null until setTag runs; null means the start button sends no report.
     */
    private var tag: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogConfirmExitBinding.inflate(layoutInflater, null,false)

        setContentView(binding.root)

        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.start.setOnClickListener {
            if (tag != null) {
                callback?.confirm(DELETE_DIALOG_CONFIRM, tag!!)
            }
            dismiss()
        }

        // Fixed size from the dp_200 and dp_110 dimensions, so the height used for the offset
        // below is a pixel count.
        window?.setLayout(context.resources.getDimension(R.dimen.dp_200).toInt(), context.resources.getDimension(R.dimen.dp_110).toInt())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl = window?.attributes
        wl?.gravity = Gravity.CENTER
        wl?.y = 0 - ((wl?.height ?: 0) * 0.4).toInt()
    }

    fun setTag(tag: Int) {
        this.tag = tag
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }
}

/*
 * Shows a fixed-size confirmation dialog whose confirm button reports DELETE_DIALOG_CONFIRM to a
 * DialogCallback handed in through setCallback. The view, the window size and both button
 * listeners are all set up in onCreateDialog, and both buttons end by dismissing the dialog.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tordevo.yuelianjia.DELETE_DIALOG_CONFIRM
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogConfirmResetBinding

/**
 * Confirming calls callback.confirm(2004, 0) and then dismisses. If no callback was set,
 * confirming only dismisses. Cancel only dismisses.
 */
class ConfirmResetDialog(context: Context? = null) : DialogFragment() {

    private var mBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set in onCreateDialog; the binding getter throws if it is read before then.
     */
    private var _binding: DialogConfirmResetBinding? = null
    private val binding get() = _binding!!

    private var callback : DialogCallback?= null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Built with the style that getTheme returns.
        val dialog =  super.onCreateDialog(savedInstanceState)
        // Restored by the system (a turned phone, a process restore) it has lost its callback,
        // so it closes
        if (savedInstanceState != null) dismiss()

        // Inflated without a parent because the dialog window becomes its parent through
        // setContentView.
        _binding = DialogConfirmResetBinding.inflate(layoutInflater,null,false)

        dialog.setContentView(binding.root)

        // With no context the window keeps its default size; otherwise it is sized from the two
        // dimension resources.
        context?.resources?.let { resources ->
            dialog.window?.setLayout(resources.getDimension(R.dimen.dp_280).toInt(),resources.getDimension(R.dimen.dp_340).toInt())
        }

        // Looked up on the dialog, so this must come after setContentView, or the lookup finds
        // nothing.
        dialog.findViewById<TextView>(R.id.confirm).setOnClickListener {
            callback?.confirm(DELETE_DIALOG_CONFIRM,0)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    /**
     * The callback lives only in this field, so it must be set on each new instance before the
     * user taps confirm.
     */
    fun setCallback(callback: DialogCallback){
        this.callback = callback
    }

}

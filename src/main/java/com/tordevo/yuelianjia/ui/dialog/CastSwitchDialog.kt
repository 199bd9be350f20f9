/*
 * Shows a fixed-size dialog fragment whose only wired control is a confirm button. That button
 * reports DELETE_DIALOG_CONFIRM with 0 to a caller-set callback and then dismisses. The framework
 * takes the theme from getTheme while building the dialog, and onCreateDialog inflates the layout
 * and sizes the window from the dp_280 and dp_340 dimensions. setCallback has to run before the
 * click, or the dialog closes without reporting.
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
import com.tordevo.yuelianjia.databinding.DialogCastSwitchBinding

class CastSwitchDialog(context: Context? = null) : DialogFragment(){

    private var mBehavior: BottomSheetBehavior<View>? = null

    private var _binding: DialogCastSwitchBinding? = null

    /**
     * Throws if read before onCreateDialog has assigned the binding.
     */
    private val binding get() = _binding!!

    private var callback: DialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Restored by the system (a turned phone, a process restore) it has lost its callback,
        // so it closes
        if (savedInstanceState != null) dismiss()

        _binding = DialogCastSwitchBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        // Skipped when the fragment has no context, leaving the window at its default size.
        context?.resources?.let {
            dialog.window?.setLayout(it.getDimension(R.dimen.dp_280).toInt(),it.getDimension(R.dimen.dp_340).toInt())
        }

        dialog.findViewById<TextView>(R.id.confirm).setOnClickListener {
            callback?.confirm(DELETE_DIALOG_CONFIRM,0)
            dismiss()
        }

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }
}

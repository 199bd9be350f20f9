/*
 * Shows a fixed-size dialog fragment where confirm reports DELETE_DIALOG_CONFIRM with 0 to a
 * caller-set callback and closes, while cancel only closes. getTheme supplies the style the
 * framework uses when building the dialog. onCreateDialog then inflates the layout, sizes the
 * window and wires both buttons. setCallback must run before a confirm click for it to be
 * reported.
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
import com.tordevo.yuelianjia.databinding.DialogConfirmReset2Binding

class ConfirmReset2Dialog(context: Context? = null) : DialogFragment(){

    private var _binding: DialogConfirmReset2Binding? = null

    /**
     * Throws if read before onCreateDialog assigns the binding.
     */
    private val binding get() = _binding!!

    private var mBehavior: BottomSheetBehavior<View>? = null

    private var callback: DialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Restored by the system (a turned phone, a process restore) it has lost its callback,
        // so it closes
        if (savedInstanceState != null) dismiss()

        _binding = DialogConfirmReset2Binding.inflate(layoutInflater, null, false)

        dialog.setContentView(binding.root)

        context?.resources?.let {
            dialog.window?.setLayout(it.getDimension(R.dimen.dp_280).toInt(),it.getDimension(R.dimen.dp_340).toInt())
        }

        // The confirm view is looked up through the dialog after setContentView; a layout without
        // that id makes this call fail.
        dialog.findViewById<TextView>(R.id.confirm).setOnClickListener {
            callback?.confirm(DELETE_DIALOG_CONFIRM,0)
            dismiss()
        }
        binding.cancel.setOnClickListener {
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

/*
 * Shows a notice about offline devices as a DialogFragment that uses the bottom-sheet dialog theme
 * from getTheme. onCreateDialog inflates the binding and installs it as the dialog's content. It
 * then sizes the window from two dimension resources and wires the confirm and cancel views so
 * that either one simply dismisses the fragment.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogDevicesOfflineBinding

class DevicesOfflineDialog(context: Context? = null) : DialogFragment() {
    private var mBehavior: BottomSheetBehavior<View>? = null

    /**
     * Throws if read before onCreateDialog assigns _binding.
     */
    private val binding get() = _binding!!
    private var _binding: DialogDevicesOfflineBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogDevicesOfflineBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        val res = context?.resources
        // Without an attached context, the window keeps its default size.
        if (res != null) {
            dialog.window?.setLayout(
                res.getDimension(R.dimen.dp_270).toInt(),
                res.getDimension(R.dimen.dp_360).toInt()
            )
        }
        // Neither control reports anything back; both only dismiss.
        dialog.findViewById<TextView>(R.id.confirm).setOnClickListener {
            dismiss()
        }
        dialog.findViewById<ImageView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        return dialog
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

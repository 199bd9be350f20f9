/*
 * Shows a square loading dialog of dp_210 on each side with the connect_loading image loaded by
 * Glide, and no buttons of its own.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogConnectLoadingBinding

class ConnectLoadingDialog  : DialogFragment() {

    private var mBehavior: BottomSheetBehavior<View>? = null
    private var _binding: DialogConnectLoadingBinding? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog =  super.onCreateDialog(savedInstanceState)

        _binding = DialogConnectLoadingBinding.inflate(layoutInflater,null,false)

        dialog.setContentView(binding.root)

        // Without a context the window keeps its default size.
        context?.resources?.let { resources ->
            val size = resources.getDimension(R.dimen.dp_210).toInt()
            dialog.window?.setLayout(size,size)
        }

        // Glide is bound to the application context, so the load is not tied to this dialog's
        // lifecycle.
        Glide.with(AppContext.context).load(R.drawable.connect_loading).into(binding.img)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /**
     * Supplies the style that super.onCreateDialog builds the dialog with.
     */
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

}

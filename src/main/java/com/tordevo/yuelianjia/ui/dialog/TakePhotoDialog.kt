/*
 * Shows a bottom sheet offering to take a photo, pick an existing one, or cancel. The two photo
 * buttons forward to whichever parent type hosts the dialog, MyDetailFragment or
 * CastWallpaperFragment, by calling its takePhotoClick or selectPhotoClick, then dismiss. onStart
 * expands the sheet through the behavior read from the content's parent container.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogTakePhotoBinding
import com.tordevo.yuelianjia.ui.home.devices.CastWallpaperFragment
import com.tordevo.yuelianjia.ui.my.content.MyDetailFragment

class TakePhotoDialog : BottomSheetDialogFragment() {
    private val binding get() = _binding!!
    private var _binding: DialogTakePhotoBinding? = null
    private var mBehavior: BottomSheetBehavior<View?>? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogTakePhotoBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        mBehavior =
            BottomSheetBehavior.from<View>(binding.root.parent as View)
        binding.takePhoto.setOnClickListener {
            // The host is checked by type so the same dialog serves both hosts. Under any other
            // parent nothing is called, yet the dialog still closes.
            if(parentFragment is MyDetailFragment){
                (parentFragment as MyDetailFragment).takePhotoClick()
            }else if(parentFragment is CastWallpaperFragment){
                (parentFragment as CastWallpaperFragment).takePhotoClick()
            }
            dismiss()
        }
        binding.selectPhoto.setOnClickListener {
            // Uses the same dispatch as the take-photo button, routed to each host's
            // selectPhotoClick.
            if(parentFragment is MyDetailFragment){
                (parentFragment as MyDetailFragment).selectPhotoClick()
            }else if(parentFragment is CastWallpaperFragment){
                (parentFragment as CastWallpaperFragment).selectPhotoClick()
            }

            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully rather than at its peek height.
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }
}

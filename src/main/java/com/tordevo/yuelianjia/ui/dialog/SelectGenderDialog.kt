/*
 * Shows a bottom sheet with two gender choices and a cancel button. The caller sets
 * userInfoRequest before showing it. A choice writes the gender string into that shared object and
 * hands it to the parent MyDetailFragment through selectGender, while cancel only dismisses.
 * onStart expands the sheet using the behavior found in onCreateDialog.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogSelectGenderBinding
import com.tordevo.yuelianjia.logic.model.UserInfoRequest
import com.tordevo.yuelianjia.ui.my.content.MyDetailFragment

class SelectGenderDialog : BottomSheetDialogFragment() {
    /**
     * When this is left null, the gender write is skipped and selectGender still receives null.
     */
    var userInfoRequest: UserInfoRequest? = null
    private val binding get() = _binding!!
    private var _binding: DialogSelectGenderBinding? = null
    private var mBehavior: BottomSheetBehavior<View?>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogSelectGenderBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        mBehavior =
            BottomSheetBehavior.from<View>(binding.root.parent as View)
        val man = binding.man
        man.setOnClickListener {
            // The gender is written before the callback so the parent gets the object already
            // holding it. The cast needs the dialog to be shown with MyDetailFragment as its
            // parent fragment.
            userInfoRequest?.gender = "男"
            (parentFragment as MyDetailFragment).selectGender(userInfoRequest)
        }
        binding.woman.setOnClickListener {
            userInfoRequest?.gender = "女"
            (parentFragment as MyDetailFragment).selectGender(userInfoRequest)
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
}

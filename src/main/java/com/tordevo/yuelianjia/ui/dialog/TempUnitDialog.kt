/*
 * Shows a bottom sheet for choosing the temperature unit. Each choice stores a code through
 * HomeDao.saveTempUnit, 0 for the tempC button and 1 for tempF. It then closes the sheet and asks
 * the parent SetttingFragment to refresh via updateUnit, while cancel only closes.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogTempUnitBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.ui.my.content.SetttingFragment

class TempUnitDialog : BottomSheetDialogFragment() {
    private val binding get() = _binding!!
    private var _binding: DialogTempUnitBinding? = null
    private var mBehavior: BottomSheetBehavior<View?>? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogTempUnitBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        mBehavior = BottomSheetBehavior.from<View>(binding.root.parent as View)
        binding.tempC.setOnClickListener {
            // Saving comes before updateUnit, so the parent refreshes after the new code is
            // stored. The cast needs SetttingFragment as the parent.
            HomeDao.saveTempUnit(0)
            dismiss()
            (parentFragment as SetttingFragment).updateUnit()
        }
        binding.tempF.setOnClickListener {
            HomeDao.saveTempUnit(1)
            dismiss()
            (parentFragment as SetttingFragment).updateUnit()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Expands the sheet fully once it starts, using the behavior taken in onCreateDialog.
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }
}

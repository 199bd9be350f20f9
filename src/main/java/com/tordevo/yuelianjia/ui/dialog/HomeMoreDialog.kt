/*
 * Shows a small popup menu near the top-right corner of the screen with a room-management entry
 * and a device-management entry. onCreateDialog inflates the view, then places and sizes the
 * window from dimension resources. Each entry calls the matching method on the parent fragment and
 * then closes the popup. The parent fragment must be a HomeFragment, because both click handlers
 * cast it directly.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogHomeMoreBinding
import com.tordevo.yuelianjia.ui.home.HomeFragment

class HomeMoreDialog(context: Context? = null) : DialogFragment() {

    private var mBehavior: BottomSheetBehavior<View>? = null

    private var _binding: DialogHomeMoreBinding? = null

    /**
     * Non-null access to _binding. It is valid only after onCreateDialog has inflated the layout;
     * reading it earlier throws.
     */
    private val binding: DialogHomeMoreBinding
        get() = _binding!!

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogHomeMoreBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        dialog.window?.attributes?.apply {
            // With TOP|END gravity, x and y are offsets from the top-right corner. x moves the
            // window in from the right edge by dp_15, and y moves it down by dp_150.
            gravity = Gravity.TOP or Gravity.END
            x = context!!.resources.getDimension(R.dimen.dp_15).toInt()
            y = context!!.resources.getDimension(R.dimen.dp_150).toInt()
        }

        context?.resources?.apply {
            // The width wraps the menu content, while the height is fixed at dp_90 whatever the
            // content needs.
            val height = getDimension(R.dimen.dp_90).toInt()
            dialog.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height)
        }

        // 房间管理
        binding.roomManage.setOnClickListener {
            (parentFragment as HomeFragment).roomManage()
            // The popup is dismissed only after the parent call returns, so it closes once the
            // action has been handed off.
            dismiss()
        }
        // 设备管理
        binding.deviceManage.setOnClickListener {
            (parentFragment as HomeFragment).deviceManage()
            dismiss()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

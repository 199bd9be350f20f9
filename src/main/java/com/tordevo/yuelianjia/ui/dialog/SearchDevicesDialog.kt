/*
 * A bottom sheet that lists nearby devices matched against a device catalogue and lets the user
 * pick one to connect. It shares the activity's HomeViewModel. searchList supplies the found
 * devices and deviceCategoryResponse supplies categories of catalogue modules. Each time
 * searchList emits, the row list is rebuilt and the adapter refreshed. A tapped row reaches
 * onClick through the adapter, which reads the row index from the view's tag and passes that
 * module to the parent AutoScanFragment's connectDevice. The sheet is sized to 80% of the screen
 * height and is opened expanded in onStart.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogSearchDevicesBinding
import com.tordevo.yuelianjia.logic.adapter.SearchDevicesRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.model.Module
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tordevo.yuelianjia.ui.home.alldevices.AutoScanFragment

class SearchDevicesDialog : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * A single instance shared by all callers, created on first access.
         * LazyThreadSafetyMode.NONE does no locking, so first access relies on a single thread.
         */
        val sInstance by lazy(LazyThreadSafetyMode.NONE) {
            SearchDevicesDialog()
        }
    }

    /**
     * The adapter holds this same list object. The observer clears and refills it rather than
     * replacing it, so the adapter sees each rebuild after notifyDataSetChanged. Row positions are
     * indices into this list, and onClick relies on that.
     */
    private var devicesList: ArrayList<Module> = ArrayList()

    private var mBehavior: BottomSheetBehavior<View>? = null

    private var _homeViewModel: HomeViewModel? = null

    private val homeViewModel: HomeViewModel
        get() = _homeViewModel!!

    override fun getTheme(): Int {
        return R.style.SearchDevicesBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Scoped to the activity, so the sheet reads the same searchList and category data that
        // other activity-scoped users of HomeViewModel fill.
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        val binding = DialogSearchDevicesBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        // The root's parent is the sheet container that the dialog wraps around the content.
        // BottomSheetBehavior.from throws if that view has no bottom-sheet behaviour.
        mBehavior = BottomSheetBehavior.from(binding.root.parent as View)

        // 设置 BottomSheetDialogFragment 高度为屏幕高度的相应比例
        val layoutParams = binding.root.layoutParams
        val screenHeight = activity?.resources?.displayMetrics?.heightPixels
        // For example, a 2400 px tall screen gives a sheet height of (2400 * 0.8) = 1920 px.
        layoutParams.height = (screenHeight!! * 0.8).toInt()
        binding.root.layoutParams = layoutParams

        // 关闭可折叠
        mBehavior?.run {
            peekHeight = binding.root.height
        }

        val recycler = binding.recycler

        val adapter = SearchDevicesRecyclerViewAdapter(devicesList, this)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        adapter.notifyDataSetChanged()

        // Observing with the fragment as owner stops updates once the fragment is destroyed.
        homeViewModel.searchList.observe(this) { list ->
            // 解析分类
            devicesList.clear()
            list.forEach { device ->
                val response = homeViewModel.deviceCategoryResponse.value
                // If the categories have not loaded yet, the device adds no rows. The list is only
                // rebuilt on the next searchList emission, not when the categories arrive.
                val categoryList = response?.data?.items ?: return@forEach
                for (category in categoryList) {
                    val deviceList = category.deviceList ?: continue
                    for (module in deviceList) {
                        // A device whose name matches modules in several categories adds one row
                        // per match. Each row is a copy of that catalogue module holding the
                        // device, so devices of one type keep their own rows.
                        if (module.type.equals(device.name)) {
                            devicesList.add(module.copy(bluetoothDevice = device))
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }

        // 返回
        binding.back.apply {
            setOnClickListener {
                dismiss()
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED // 设置展开状态
            // isHideable lets the user drag the sheet away, and skipCollapsed makes hiding go
            // straight from expanded to hidden without stopping at collapsed.
            isHideable = true
            skipCollapsed = true
        }
    }

    // 拖动时保持展开状态
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onClick(view: View?) {
        Log.e("Blue", "onClick: 按钮点击")
        // The view's tag is used as an index into devicesList, so it must be an Int within the
        // list's range; a null or non-Int tag fails the cast. The parent fragment must be an
        // AutoScanFragment.
        val tag = view?.tag as Int
        (parentFragment as AutoScanFragment).connectDevice(devicesList[tag])
    }

}

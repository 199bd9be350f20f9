/*
 * Shows device categories and, for the category chosen, its modules. On the first onResume only,
 * the shared HomeViewModel is asked for all categories; the observer set up in onCreateView copies
 * them into leftList and refreshes the adapter, which is built over leftList. A click on a
 * category copies that category's deviceList into rightList and refreshes the right RecyclerView's
 * adapter.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.databinding.FragmentHomeManualAddBinding
import com.tordevo.yuelianjia.logic.adapter.HomeManualAddRightRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.model.DeviceCategory
import com.tordevo.yuelianjia.logic.model.Module
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class HomeManualAddFragment : BaseFragment(), AdapterView.OnItemClickListener {
    private var _binding: FragmentHomeManualAddBinding? = null
    private var _homeViewModel: HomeViewModel? = null
    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!
    /**
     * Makes the category request happen on the first resume only, so later resumes reuse data
     * already in the view model.
     */
    private var isFirst = true
    private val leftList = arrayListOf<DeviceCategory>()
    private val rightList = arrayListOf<Module>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        _binding = FragmentHomeManualAddBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val leftRecyclerView: RecyclerView = binding.leftRecycler
        val rightRecyclerView: RecyclerView = binding.rightRecycler
        // The adapter gets leftList and this fragment as click listener; it is null if there is no
        // context.
        val rightAdapter = context?.let { HomeManualAddRightRecyclerViewAdapter(it, leftList, this) }
        rightRecyclerView.layoutManager = LinearLayoutManager(context)
        rightRecyclerView.adapter = rightAdapter

        // Tied to the view's lifecycle, so each new view gets its own observer and each delivery
        // replaces leftList entirely.
        homeViewModel.deviceCategoryResponse.observe(viewLifecycleOwner) {
            leftList.clear()
            leftList.addAll(it.data.items)
            rightAdapter?.notifyDataSetChanged()
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            homeViewModel.findAllDevicesCategory()
        }
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        rightList.clear()
        // A category with a null deviceList leaves rightList empty.
        leftList[position].deviceList?.let { rightList.addAll(it) }
        binding.rightRecycler.adapter?.notifyDataSetChanged()
    }
}

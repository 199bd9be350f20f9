/*
 * Shows the user's families as a list and lets them go back, start creating a family, join one, or
 * open a family's detail page. onCreateView binds the adapter to the shared `list`, wires the
 * three buttons and asks the ViewModel for the families, passing this fragment as the
 * HttpCallback. When success receives GET_FAMILY_SUCCESS, it moves the family in use to the front,
 * refills `list` in place, updates the count label and refreshes the adapter. A row click sends
 * the chosen Family to the detail page in a bundle. The bottom navigation bar is hidden while the
 * page is resumed and shown again when it stops.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.GET_FAMILY_ACTION
import com.tordevo.yuelianjia.GET_FAMILY_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeManageBinding
import com.tordevo.yuelianjia.logic.adapter.HomeManageSetRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.FamilyResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.home.HomeViewModel

/**
 * Row clicks come in through AdapterView.OnItemClickListener, and network results come in through
 * the three HttpCallback methods.
 */
class HomeManageFragment : BaseFragment(), AdapterView.OnItemClickListener, HttpCallback {

    private var _binding: FragmentHomeManageBinding? = null
    private var _homeViewModel: HomeViewModel? = null

    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!

    /**
     * The adapter holds this same list instance, so success must clear and refill it rather than
     * replace it.
     */
    private val list = ArrayList<Family>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is scoped to this fragment, unlike the member and name pages, which use
        // the activity scope.
        _homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        _binding = FragmentHomeManageBinding.inflate(inflater, container, false)


        val root: View = binding.root

        val back = binding.back
        val newFamily = binding.createHome
        val joinFamily = binding.joinHome

        val recycler = binding.recycler
        // Passing this fragment as the listener routes row clicks to onItemClick.
        val viewAdapter = HomeManageSetRecyclerViewAdapter(list, this)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = viewAdapter


        back.setOnClickListener {
            findNavController().navigateUp()
        }

        newFamily.setOnClickListener {
            findNavController().navigate(R.id.action_home_manage_to_home_create)
        }

        joinFamily.setOnClickListener {
            findNavController().navigate(R.id.action_home_manage_to_home_join)
        }

        // The result comes back through success; failure and error do nothing, so the list stays
        // empty on a failed load.
        homeViewModel.getFamily(this, GET_FAMILY_ACTION)

        return root
    }

    /**
     * This pairs with onStop, which shows the bottom navigation bar again once the page leaves the
     * screen.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
        activity?.window?.navigationBarColor = Color.TRANSPARENT
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        // The Family goes to the next page under the key "family", the same key
        // HomeMemeberInfoFragment reads in onCreate.
        val bundle = bundleOf("family" to list[i])
        findNavController().navigate(
            R.id.action_home_manage_to_home_detail,
            bundle
        )
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        // Only the family-list result is handled, and any other action code is ignored.
        if (action == GET_FAMILY_SUCCESS) {
            data as FamilyResponse
            val homeResponseFamilyList: ArrayList<Family> =
                data.data.items as ArrayList<Family>

            // With a response of [A, B, C] where C has the saved current family's id, the result
            // is [C, A, B]. With no saved family or no matching id, the order stays the same.
            var current: Family? = null

            // The family currently in use is moved to the top of the list
            HomeDao.getCurrentFamily()?.apply {
                // The loop does not break, so if ids repeat, the last match is the one moved.
                for (family in homeResponseFamilyList) {
                    if (this.id == family.id) {
                        current = family
                    }
                }
            }

            current?.apply {
                homeResponseFamilyList.remove(this)
                homeResponseFamilyList.add(0, this)
            }

            // The list is refilled in place to keep the adapter's reference valid.
            list.clear()
            list.addAll(homeResponseFamilyList)
            binding.familyNum.text = "${list.size} ${getString(R.string.home_how_family)}"
            binding.recycler.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Failures and errors are ignored, and the list keeps its earlier contents.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {}

    override fun error(action: Int, data: Any, bundle: Bundle?) {}

}

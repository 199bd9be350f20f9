/*
 * Hosts three add-device pages (auto scan, manual entry, QR) in a ViewPager linked to a TabLayout
 * whose tabs get custom icon-and-label views. onCreateView builds the binding, the pager adapter
 * and the tabs, sets a flag on the activity-scoped HomeViewModel and asks it for device
 * categories. setupTabLayout has to run after setupWithViewPager, because it fills in custom views
 * for tabs that exist only once the pager is linked. A tab-selection listener swaps icons and
 * colours and hides the header for the third tab. onResume hides the activity's bottom navigation
 * and onStop shows it again.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentAddDeviceBinding
import com.tordevo.yuelianjia.databinding.ItemHomeAddDeviceTabsBinding
import com.tordevo.yuelianjia.logic.adapter.HomeAddDevicePagerAdapter
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class AddDeviceFragment : Fragment() {

    private var _binding:FragmentAddDeviceBinding?= null

    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding:FragmentAddDeviceBinding get() = _binding!!

    private var _homeViewModel:HomeViewModel? = null

    private val homeViewModel:HomeViewModel get() = _homeViewModel!!



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so needSearchShow and the category request are shared with other
        // fragments that use the same scope.
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        _binding = FragmentAddDeviceBinding.inflate(inflater,container,false)
        val view = binding.root
        val backBtn = binding.back
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        // The order of adding sets the tab positions 0, 1 and 2 that setupTabLayout and the
        // selection listener switch on.
        val fragments = arrayListOf<Fragment>()

        fragments.add(AutoScanFragment())
        fragments.add(HomeManualAddFragment())
        fragments.add(HomeQRAddFragment())

        // With no attached activity the adapter is null, no tabs are created, and every getTabAt
        // call in setupTabLayout returns null and is skipped.
        val pagerAdapter = activity?.let {
            HomeAddDevicePagerAdapter(it,childFragmentManager,fragments)
        }
        viewPager.adapter = pagerAdapter
        // Creates one tab per adapter page. This must come before setupTabLayout.
        tabLayout.setupWithViewPager(viewPager)

        pagerAdapter?.notifyDataSetChanged()

        setupTabLayout()

        // A limit of 3 covers the other two pages, so no page fragment is destroyed when switching
        // tabs.
        viewPager.offscreenPageLimit = 3

        homeViewModel.needSearchShow = true

        backBtn.setOnClickListener{
            findNavController().navigateUp()
        }
        homeViewModel.findAllDevicesCategory()
        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Assigning systemUiVisibility replaces all earlier flags, leaving only the
        // light-status-bar flag.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // Make it dark content on a light background
        activity?.window?.navigationBarColor = Color.WHITE;
    }

    override fun onStop() {
        // Pairs with onResume, so the bottom navigation is hidden only while this fragment is
        // resumed.
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    fun setupTabLayout () {
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        // Tapping the already selected auto-scan tab opens the search dialog; other taps select the tab
        val tabScanClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The tag is the tab index set in the loop below. A tap on tab 0 while page 0 is
                // showing opens the dialog instead of reselecting.
                if (view?.tag == 0 && viewPager.currentItem == 0)
                {
                    // viewPager[0] is the pager's first child view, and findFragment returns the
                    // fragment that owns that view.
                    val autoScanFragment = viewPager[0].findFragment<AutoScanFragment>()
                    autoScanFragment.showSearchDevicesDialog()
                }
                else
                {
                    tabLayout.getTabAt(view?.tag as Int)?.select()
                }
            }
        }

        // 0..2 matches the three pages. The else branches give an empty label and a null icon for
        // any other index.
        for ( i in 0..2) {
            val tabCusBinding = ItemHomeAddDeviceTabsBinding.inflate(LayoutInflater.from(activity),tabLayout,false)
            tabCusBinding.name.text = when(i) {
                0 -> getString(R.string.home_all_devices_page1)
                1 -> getString(R.string.home_all_devices_page2)
                2 -> getString(R.string.home_all_devices_page3)
                else -> ""
            }
            val drawableImg = when(i) {
                // Tab 0 starts with the active icon and blue text and the others start inactive,
                // matching the pager's first page.
                0 -> resources.getDrawable(R.drawable.home_add_device_auto_ic_active)
                1 -> resources.getDrawable(R.drawable.home_add_device_manual_ic_inactive)
                2 -> resources.getDrawable(R.drawable.home_add_device_scan_ic_inactive)
                else -> null
            }
            tabCusBinding.root.tag = i
            tabCusBinding.root.setOnClickListener(tabScanClickListener)
            tabCusBinding.image?.setImageDrawable(drawableImg)
            if ( i == 0 ) {
                tabCusBinding.name?.setTextColor(Color.parseColor("#326AFF"))
            }
            // The last tab has no divider line.
            if ( i == 2 ) tabCusBinding.line.visibility = View.GONE
            tabLayout.getTabAt(i)?.customView = tabCusBinding.root
        }

        tabLayout.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val drawableImg = when(tab?.position) {
                    0 -> resources.getDrawable(R.drawable.home_add_device_auto_ic_active)
                    1 -> resources.getDrawable(R.drawable.home_add_device_manual_ic_active)
                    2 -> {
                        // Choosing the third tab hides the header, this fragment's line and that
                        // tab's own divider.
                        binding.header.visibility = View.GONE
                        binding.line.visibility = View.GONE
                        tab.view.findViewById<View>(R.id.line).visibility = View.GONE
                        resources.getDrawable(R.drawable.home_add_device_scan_ic_active)
                    }
                    else -> null
                }

                // If the position is null or out of range, the drawable is null and the icon is
                // cleared.
                tab?.view?.findViewById<ImageView>(R.id.image)?.setImageDrawable(drawableImg)
                tab?.view?.findViewById<TextView>(R.id.name)?.setTextColor(Color.parseColor("#326AFF"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Leaving the third tab restores this fragment's line.
                if (tab?.position == 2) {
                    tab.view.findViewById<View>(R.id.line).visibility = View.GONE
                    binding.line.visibility = View.VISIBLE
                }
                // The header is shown on every unselect. The select that follows hides it again
                // only when the new tab is the third.
                binding.header.visibility = View.VISIBLE
                val drawableImg = when(tab?.position) {
                    0 -> resources.getDrawable(R.drawable.home_add_device_auto_ic_inactive)
                    1 -> resources.getDrawable(R.drawable.home_add_device_manual_ic_inactive)
                    2 -> resources.getDrawable(R.drawable.home_add_device_scan_ic_inactive)
                    else -> null
                }
                tab?.view?.findViewById<ImageView>(R.id.image)?.setImageDrawable(drawableImg)
                tab?.view?.findViewById<TextView>(R.id.name)?.setTextColor(Color.parseColor("#666666"))
            }

            // Reselection does nothing here. The repeat tap on tab 0 is handled by the custom
            // view's click listener.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

}

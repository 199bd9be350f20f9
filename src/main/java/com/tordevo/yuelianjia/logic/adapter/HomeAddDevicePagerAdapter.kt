/*
 * Gives a ViewPager the fragments the caller built, through FragmentPagerAdapter with the
 * setUserVisibleHint behavior. The page count is fixed at three, so list must hold at least three
 * fragments, or getItem will throw.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeAddDevicePagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    val list: List<Fragment>
) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    //定义页面总数
    override fun getCount(): Int {
        return 3
    }

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter builds each fragment's tag from this id, so the tag follows the
        // fragment instance's hashCode rather than its position.
        return getItem(position).hashCode().toLong()
    }
}

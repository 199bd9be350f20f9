/*
 * Supplies a fixed list of fragments to a pager, with an empty title for every page.
 */
package com.tordevo.yuelianjia.logic.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    var list: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = list[position]

    /**
     * The id comes from the fragment's hash code, so new Fragment instances in list get new ids.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun getPageTitle(position: Int): CharSequence = ""

    override fun getCount(): Int = list.size

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all pages.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}

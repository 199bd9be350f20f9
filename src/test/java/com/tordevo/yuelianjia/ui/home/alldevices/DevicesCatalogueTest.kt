/*
 * Checks the add-device screen's manual tab. After switching to the second tab, the category list
 * in right_recycler must show each category's name with its models' names, in the order the
 * backend's device-category/findAll returns them. rows() reads only child views that are laid out,
 * and the tall screen qualifier gives them room.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.openAddDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class DevicesCatalogueTest {

    @After
    fun tearDown() = StandIns.endTraffic()

    @Test
    fun catalogueListsCategoriesWithTheirModels() {
        StandIns.newHome(StandIns.signedIn(), "Home")
        val add = StandIns.openMain().openAddDevice()
        // Index 1 is the second tab, clicked through its custom view.
        add.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.customView!!.performClick()
        val catalogue = add.childFragmentManager.fragments.filterIsInstance<HomeManualAddFragment>().single()
        val categories = catalogue.requireView().findViewById<RecyclerView>(R.id.right_recycler)

        // The expected value is a list of (category name, model names) pairs, built from the same
        // backend call the screen uses.
        val expected = StandIns.api("device-category/findAll")!!.asJsonArray.map { category ->
            category.asJsonObject["name"].asString to category.asJsonObject["deviceList"].asJsonArray.map { it.asJsonObject["name"].asString }
        }
        // Polls until the laid-out rows equal the expected pairs, order included; a missing or
        // extra row or model keeps the wait going until it fails.
        StandIns.idleUntil("the catalogue") { rows(categories) == expected }
    }

    /** Each category row as its title and the names in its grid of models. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        val models = row.findViewById<RecyclerView>(R.id.recycler)
        // Each model cell is cast to ViewGroup before its device_name is looked up.
        row.findViewById<TextView>(R.id.title).text.toString() to
            (0 until models.childCount).map { (models.getChildAt(it) as ViewGroup).findViewById<TextView>(R.id.device_name).text.toString() }
    }
}

package com.tordevo.yuelianjia.ui.home.alldevices

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.logic.model.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class DevicesGridTest {

    @After
    fun tearDown() = StandIns.resetMqtt()

    @Test
    fun roomTabsShowTheirDevicesWithLiveState() {
        val user = StandIns.signedIn()
        val home = StandIns.newHome(user, "Home", "Kitchen", "Study")
        val kitchen = home["roomList"].asJsonArray.first { it.asJsonObject["name"].asString == "Kitchen" }
        val inKitchen = StandIns.newDevice(user, home["id"].asString, roomId = kitchen.asJsonObject["id"].asString)
        val loose = StandIns.newDevice(user, home["id"].asString)

        val activity = StandIns.openMain()
        val pages = activity.awaitScreen(R.id.navigation_home).childFragmentManager
        // Each tile as (name, online); the add tile as ("add", false)
        fun tiles(room: String): List<Pair<String, Boolean>> {
            val page = pages.fragments.filterIsInstance<AllDevicesFragment>()
                .first { (it.requireArguments().getSerializable("room") as Room).name == room }
            val grid = page.requireView().findViewById<RecyclerView>(R.id.recycler)
            return (0 until grid.childCount).map { grid.getChildAt(it) }.map {
                if (it.findViewById<View>(R.id.add_device).visibility == View.VISIBLE) "add" to false
                else it.findViewById<TextView>(R.id.device_name).text.toString() to
                    (it.findViewById<View>(R.id.status_online).visibility == View.VISIBLE)
            }
        }
        StandIns.idleUntil("all three tabs") { pages.fragments.size == 3 }

        StandIns.idleUntil("both devices online in the all-devices tab") {
            tiles(activity.getString(R.string.home_all_devices)) ==
                listOf("Device $inKitchen" to true, "Device $loose" to true, "add" to false)
        }
        assertEquals(listOf("Device $inKitchen" to true), tiles("Kitchen"))
        assertEquals(emptyList<Pair<String, Boolean>>(), tiles("Study"))

        StandIns.publish(user, inKitchen + "Unbind", """{"mqttCode":401}""")
        StandIns.idleUntil("the kitchen device offline") { tiles("Kitchen") == listOf("Device $inKitchen" to false) }
    }
}

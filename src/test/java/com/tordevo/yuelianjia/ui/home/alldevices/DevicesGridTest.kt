/*
 * Checks the home screen's device grid for each room tab. The home has Kitchen and Study rooms,
 * with one device in the kitchen and one in no room. The test first waits until every room's grid
 * exists. The all-devices tab (room id "0") must show both devices online, then the add tile; the
 * kitchen tab shows only its own device, and the study tab shows nothing. A message on the kitchen
 * device's Unbind topic must then turn its tile offline.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.view.View
import android.widget.TextView
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.StandIns.deviceGrid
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
    fun tearDown() = StandIns.endTraffic()

    @Test
    fun roomTabsShowTheirDevicesWithLiveState() {
        val user = StandIns.signedIn()
        val home = StandIns.newHome(user, "Home", "Kitchen", "Study")
        // Maps room name to id; associate keeps the last id if two rooms share a name.
        val rooms = home["roomList"].asJsonArray.associate { it.asJsonObject["name"].asString to it.asJsonObject["id"].asString }
        val kitchen = rooms.getValue("Kitchen")
        val inKitchen = StandIns.newDevice(user, home["id"].asString, roomId = kitchen)
        val loose = StandIns.newDevice(user, home["id"].asString)

        val activity = StandIns.openMain()
        activity.awaitScreen(R.id.navigation_home)
        // Each tile as (name, online); the add tile as ("add", false)
        fun tiles(roomId: String): List<Pair<String, Boolean>> {
            val grid = activity.deviceGrid(roomId)!!
            return (0 until grid.childCount).map { grid.getChildAt(it) }.map {
                // A tile counts as the add tile when its add_device view is visible; otherwise its
                // name and the visibility of its online dot are read.
                if (it.findViewById<View>(R.id.add_device).visibility == View.VISIBLE) "add" to false
                else it.findViewById<TextView>(R.id.device_name).text.toString() to
                    (it.findViewById<View>(R.id.status_online).visibility == View.VISIBLE)
            }
        }
        // tiles() uses !! on the grid, so every tab's grid must exist before any tile is read.
        StandIns.idleUntil("all three tabs") { rooms.values.all { activity.deviceGrid(it) != null } }

        StandIns.idleUntil("both devices online in the all-devices tab") {
            // Order matters: the kitchen device was created first, and the add tile comes last.
            tiles("0") == listOf("Device $inKitchen" to true, "Device $loose" to true, "add" to false)
        }
        StandIns.idleUntil("the kitchen device online in its tab") { tiles(kitchen) == listOf("Device $inKitchen" to true) }
        // Study has no devices, and unlike the all-devices tab it has no add tile.
        assertEquals(emptyList<Pair<String, Boolean>>(), tiles(rooms.getValue("Study")))

        // The topic is the device id with Unbind appended; after this message the kitchen tile
        // must show the device offline.
        StandIns.publish(user, inKitchen + "Unbind", """{"mqttCode":401}""")
        StandIns.idleUntil("the kitchen device offline") { tiles(kitchen) == listOf("Device $inKitchen" to false) }
    }
}

/*
 * Exercises device management for a home owned by a newly registered user, with Kitchen and Study
 * rooms. It covers renaming from the grid, moving devices between a room and no room, deleting
 * selected or all devices, and a member who can look but not change anything. Each test opens the
 * main activity as some user through open() and drives the UI with the private helpers. Results
 * are checked in three places: the views, the backend list read through backend(), and the device
 * record StandIns keeps. more() opens the home tab's menu, and openRoomManage() and
 * openDeviceManage() build on it; both wait until their lists are filled before returning.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.HeldBroker
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.StandIns.deviceGrid
import com.tordevo.yuelianjia.recreated
import com.tordevo.yuelianjia.screen
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class DevicesManageTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own owner, home and
     * rooms.
     */
    private val owner = StandIns.register()
    private val home: JsonObject = StandIns.newHome(owner, "Home", "Kitchen", "Study")
    /**
     * Maps room name to room id; this is used to place devices and to check roomId on the backend.
     */
    private val rooms = home["roomList"].asJsonArray.associate { it.asJsonObject["name"].asString to it.asJsonObject["id"].asString }

    @After
    fun tearDown() = StandIns.endTraffic()

    @Test
    fun renameFromTheGridReachesTheBackendAndTheMirror() {
        val mirror = StandIns.newDevice(owner, home["id"].asString, "Module_000M1016")
        val main = open()
        // The rename waits until the tile shows the device online.
        StandIns.idleUntil("the mirror online") { main.tile(0)?.findViewById<View>(R.id.status_online)?.visibility == View.VISIBLE }
        rename(main, "Hall mirror")
        StandIns.idleUntil("the new name on the grid") { main.tile(0)?.findViewById<TextView>(R.id.device_name)?.text == "Hall mirror" }
        // The backend already has the new name once the grid shows it.
        assertEquals("Hall mirror", backend(mirror)["name"].asString)
        // The device's recorded names must be exactly a one-element list holding the new name.
        StandIns.idleUntil("the 306 name at the mirror") { StandIns.device(mirror)["names"].toString() == """["Hall mirror"]""" }
    }

    /**
     * The broker is held from the start, so the rename happens before any connection. The name
     * must reach the device only after release(), and use closes the broker when the block ends.
     */
    @Test
    fun renameMadeWhileTheHomeConnectsReachesTheMirrorOnceConnected() = HeldBroker(held = true).use { broker ->
        val mirror = StandIns.newDevice(owner, home["id"].asString, "Module_000M1016")
        val main = open()
        // Only the tile is awaited, not its online dot, since the connection is still held.
        StandIns.idleUntil("the mirror's tile") { main.tile(0) != null }
        rename(main, "Hall mirror")
        StandIns.idleUntil("the new name on the grid") { main.tile(0)?.findViewById<TextView>(R.id.device_name)?.text == "Hall mirror" }
        broker.release()
        StandIns.idleUntil("the 306 name at the mirror") { StandIns.device(mirror)["names"].toString() == """["Hall mirror"]""" }
    }

    @Test
    fun devicesMoveIntoAndOutOfARoom() {
        val inKitchen = StandIns.newDevice(owner, home["id"].asString, roomId = rooms.getValue("Kitchen"))
        val loose = StandIns.newDevice(owner, home["id"].asString)
        StandIns.newDevice(owner, home["id"].asString, roomId = rooms.getValue("Study"))
        val manage = openRoomManage(open(), "Kitchen")
        // The pair is (room's devices, devices in no room); the study device appears in neither
        // list.
        assertEquals(listOf("Device $inKitchen") to listOf("Device $loose"), manage.lists())

        // The first tap moves the loose device into the top list after the kitchen one, so top
        // position 0 is still the kitchen device, which the second tap moves out.
        manage.tap(R.id.recycler_bottom, 0)
        manage.tap(R.id.recycler_top, 0)
        assertEquals(listOf("Device $loose") to listOf("Device $inKitchen"), manage.lists())
        StandIns.idleUntil("both moves on the backend") {
            // A device in no room has a JSON null roomId, so takeIf guards asString before the
            // comparison.
            backend(loose)["roomId"]?.takeIf { it.isJsonPrimitive }?.asString == rooms["Kitchen"] && backend(inKitchen)["roomId"].isJsonNull
        }
    }

    @Test
    fun twoDevicesDeletedTogetherLeaveTheBackendAndAreUnbound() {
        val first = StandIns.newDevice(owner, home["id"].asString)
        val second = StandIns.newDevice(owner, home["id"].asString)
        val kept = StandIns.newDevice(owner, home["id"].asString)
        // With turn, the activity is recreated while the menu shows, and the list comes from the
        // new activity.
        val list = openDeviceManage(open(), 3, turn = true)
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        (list.rootView.findViewById<View>(R.id.delete)).performClick()
        // Confirms the delete question for the two selected rows.
        StandIns.confirmDialog()

        StandIns.idleUntil("one device left") { list.childCount == 1 }
        assertEquals("Device $kept", list.getChildAt(0).findViewById<TextView>(R.id.device_name).text)
        assertEquals(setOf(kept), StandIns.api("device/findListByFamilyId", "familyId" to home["id"].asString)!!
            .asJsonArray.map { it.asJsonObject["id"].asString }.toSet())
        // Only the deleted devices may receive an unbind; the kept one must not.
        StandIns.idleUntil("both unbound") { listOf(first, second).all { StandIns.device(it)["unbindReceived"].asBoolean } }
        assertTrue(!StandIns.device(kept)["unbindReceived"].asBoolean)

        StandIns.idleFor(1300)  // the delete button takes no taps for a moment after one
        (list.rootView.findViewById<View>(R.id.delete)).performClick()
        // With nothing selected after the deletion, delete shows the no-selection toast.
        assertEquals(list.context.getString(R.string.home_devices_manage_no_select), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun memberSeesDevicesButCannotChangeThem() {
        val inKitchen = StandIns.newDevice(owner, home["id"].asString, roomId = rooms.getValue("Kitchen"))
        val loose = StandIns.newDevice(owner, home["id"].asString)
        val member = StandIns.register()
        StandIns.join(home, owner, member)
        val main = open(member)
        StandIns.idleUntil("both tiles") { main.deviceGrid()?.childCount == 2 }  // and no add tile
        val tile = main.deviceGrid()!!.getChildAt(0)
        // For a member the edit icon is invisible, and tapping its line opens no dialog at all.
        assertEquals(View.INVISIBLE, tile.findViewById<View>(R.id.edit).visibility)
        tile.findViewById<View>(R.id.edit_line).performClick()
        assertEquals(null, ShadowDialog.getLatestDialog())

        val manage = openRoomManage(main, "Kitchen")
        manage.tap(R.id.recycler_bottom, 0)
        // The member's move is refused with the no-permission toast, and neither list changes.
        assertEquals(main.getString(R.string.nopermisstion), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Device $inKitchen") to listOf("Device $loose"), manage.lists())
        StandIns.idleFor(300)
        // After 300 ms the backend still has the loose device in no room.
        assertTrue(backend(loose)["roomId"].isJsonNull)

        // Pops back to the home screen so more() can reach the menu again.
        main.findNavController(R.id.nav_host_fragment_activity_main).popBackStack(R.id.navigation_home, false)
        val list = openDeviceManage(main, 2)
        // A member gets no delete button on the device list.
        assertEquals(View.INVISIBLE, list.rootView.findViewById<View>(R.id.delete).visibility)
    }

    @Test
    fun refusedRenameSaysFailureAndKeepsTheName() {
        val meter = StandIns.newDevice(owner, home["id"].asString)
        val main = open()
        StandIns.idleUntil("the tile") { main.deviceGrid()?.childCount == 2 }
        // An empty name is refused: the failure toast shows, the tile goes back to the old name
        // and the backend keeps it.
        rename(main, "")
        StandIns.toasted(main.getString(R.string.failure))
        StandIns.idleUntil("the name again") { main.tile(0)?.findViewById<TextView>(R.id.device_name)?.text == "Device $meter" }
        assertEquals("Device $meter", backend(meter)["name"].asString)
    }

    @Test
    fun deletingNeedsASelectionAndSelectAllTakesEveryDevice() {
        StandIns.newDevice(owner, home["id"].asString)
        StandIns.newDevice(owner, home["id"].asString)
        val list = openDeviceManage(open(), 2)
        val screen = list.rootView
        screen.findViewById<View>(R.id.delete).performClick()
        assertEquals(screen.context.getString(R.string.home_devices_manage_no_select), ShadowToast.getTextOfLatestToast())

        // next is expected to select every device, so the delete after it removes both.
        screen.findViewById<View>(R.id.next).performClick()
        StandIns.idleFor(1300)  // the delete button takes no taps for a moment after one
        screen.findViewById<View>(R.id.delete).performClick()
        StandIns.confirmDialog()
        // The no_data view shows once the list is empty, and the backend lists no devices.
        StandIns.idleUntil("no devices") { screen.findViewById<View>(R.id.no_data).visibility == View.VISIBLE }
        assertEquals(0, StandIns.api("device/findListByFamilyId", "familyId" to home["id"].asString)!!.asJsonArray.size())
    }

    @Test
    fun deleteRefusedByTheBackendSaysFailure() {
        val gone = StandIns.newDevice(owner, home["id"].asString)
        val kept = StandIns.newDevice(owner, home["id"].asString)
        val list = openDeviceManage(open(), 2)
        // The first device is deleted on the backend while the list still shows it, so deleting
        // row 0 from the UI is refused.
        StandIns.api("device/deleteByIds", body = mapOf("ids" to listOf(gone)))  // from another phone
        list.getChildAt(0).performClick()
        list.rootView.findViewById<View>(R.id.delete).performClick()
        StandIns.confirmDialog()

        StandIns.toasted(list.context.getString(R.string.failure))
        // After the failure the list reloads and holds only the kept device.
        StandIns.idleUntil("the list reloaded") {
            list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.device_name).text == "Device $kept"
        }
    }

    /**
     * Signs the user in before opening; owner is the default, and a member is passed in
     * explicitly.
     */
    private fun open(user: com.tordevo.yuelianjia.logic.model.User = owner): MainActivity {
        StandIns.signedIn(user)
        return StandIns.openMain().also { it.awaitScreen(R.id.navigation_home) }
    }

    /** The tile at the position of the all-devices grid, null until it shows. */
    private fun MainActivity.tile(position: Int): View? = deviceGrid()?.getChildAt(position)

    /** Renames the first device through its tile's edit button. */
    private fun rename(main: MainActivity, name: String) {
        main.tile(0)!!.findViewById<View>(R.id.edit_line).performClick()
        StandIns.enterName(name)
    }

    /** The device as the backend lists it. */
    private fun backend(id: String): JsonObject = StandIns.api("device/findListByFamilyId", "familyId" to home["id"].asString)!!
        .asJsonArray.map { it.asJsonObject }.first { it["id"].asString == id }

    /** Home tab's "more" menu, item [item]; with turn, the phone turns while the menu shows. Returns the activity. */
    private fun more(main: MainActivity, item: Int, turn: Boolean = false): MainActivity {
        val homeScreen = main.awaitScreen(R.id.navigation_home)
        // Waits for quiet traffic and a filled grid before tapping more, so the menu opens on a
        // loaded home.
        StandIns.idleUntil("the home loaded") { StandIns.quiet() && (main.deviceGrid()?.childCount ?: 0) > 0 }
        homeScreen.requireView().findViewById<View>(R.id.more).performClick()
        // When turning, the dialog tagged homeMoreDialog must be present again on the recreated
        // activity's screen before its item is tapped.
        val shown = if (turn) main.recreated() else main
        StandIns.awaitDialog(shown.screen(), "homeMoreDialog").requireDialog().findViewById<View>(item).performClick()
        // Returns the activity in use after any turn, and callers must go on with that one.
        return shown
    }

    /** Room management of the room, reached from the home tab's menu through the home's room list. */
    private fun openRoomManage(main: MainActivity, room: String): View {
        more(main, R.id.room_manage)
        val roomList = main.awaitScreen(R.id.home_room).requireView().findViewById<RecyclerView>(R.id.recycler)
        // Finds the row position whose room_name equals the room, or null while no such row is
        // laid out.
        fun row() = (0 until roomList.childCount).firstOrNull {
            roomList.getChildAt(it).findViewById<TextView>(R.id.room_name)?.text == room }
        StandIns.idleUntil("the room $room listed") { row() != null }
        StandIns.tapRow(roomList, row()!!)
        val manage = main.awaitScreen(R.id.home_room_manage).requireView()
        // Waits until the room's top list has a row, so the room must hold at least one device or
        // this wait fails.
        StandIns.idleUntil("the room's devices") { manage.findViewById<RecyclerView>(R.id.recycler_top).childCount > 0 }
        return manage
    }

    private fun openDeviceManage(main: MainActivity, devices: Int, turn: Boolean = false): RecyclerView {
        val list = more(main, R.id.device_manage, turn).awaitScreen(R.id.home_device_manage).requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits for an exact child count, so a wrong number of devices fails the wait.
        StandIns.idleUntil("$devices devices listed") { list.childCount == devices }
        return list
    }

    /**
     * Reads the device names of the laid-out children of the given list.
     */
    private fun View.names(list: Int) = findViewById<RecyclerView>(list).let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.device_name).text.toString() } }

    /** The room's devices (top) and the devices in no room (bottom). */
    private fun View.lists() = names(R.id.recycler_top) to names(R.id.recycler_bottom)

    private fun View.tap(list: Int, position: Int) {
        findViewById<RecyclerView>(list).getChildAt(position).performClick()
        // Idles after the click so the move is applied before lists() reads the views.
        StandIns.idle()
    }
}

/*
 * These Robolectric tests cover a home's detail page and the screens reached from it: renaming,
 * editing rooms, moving, inviting and joining, removing and leaving members, a member's limited
 * view, and deleting. The shared helpers work together: openDetail reaches the page through manage
 * homes, ownerOnDetail prepares a signed-in owner with one home, and list waits until a list is
 * fully laid out. members, stored and roomNames read the result back from the backend's state or
 * API. Each test acts only through the UI, then checks that backend state. For moves and deletes
 * it also checks the retained message kept for the user and home.
 */
package com.tordevo.yuelianjia.ui.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.StandIns.idleUntil
import com.tordevo.yuelianjia.screen
import com.tordevo.yuelianjia.StandIns.openManageHomes
import com.tordevo.yuelianjia.tap
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.ui.dialog.HomeInvitationDialog
import info.mqtt.android.service.MqttAndroidClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeDetailTest {

    @After
    fun dropMqtt() = StandIns.endTraffic()

    /** Opens a home's detail page from "manage homes". */
    private fun openDetail(main: MainActivity, name: String): Fragment {
        val list = main.openManageHomes().requireView().findViewById<RecyclerView>(R.id.recycler)
        // Rows bind asynchronously, so the wait lasts until a laid-out child shows the name. Only
        // current children are searched, so a row scrolled out of view is never matched.
        idleUntil("home $name listed") {
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.family_name).text == name }
        }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.family_name).text == name }.performClick()
        return main.awaitScreen(R.id.home_detail)
    }

    /** A signed-in owner of one home, on its detail page. */
    private fun ownerOnDetail(name: String, vararg rooms: String): Triple<User, JsonObject, MainActivity> {
        val user = StandIns.signedIn()
        val home = StandIns.newHome(user, name, *rooms)
        val main = StandIns.openMain()
        openDetail(main, name)
        return Triple(user, home, main)
    }

    private fun list(main: MainActivity, count: Int): RecyclerView {
        val list = main.screen().requireView().findViewById<RecyclerView>(R.id.recycler)
        // Both the adapter count and childCount must match, so every row is loaded and laid out
        // before callers index children with getChildAt.
        idleUntil("$count rows") { list.adapter?.itemCount == count && list.childCount == count }
        return list
    }

    /**
     * Membership entries are matched by comparing familyId with the home's id as JSON elements,
     * and the member user ids come back in the state map's order.
     */
    private fun members(home: JsonObject): List<String> = StandIns.state()["members"].asJsonObject.entrySet()
        .map { it.value.asJsonObject }.filter { it["familyId"] == home["id"] }.map { it["userId"].asString }

    /**
     * This returns null when the home's id is missing from the homes map; ownerDeletesHome checks
     * that null.
     */
    private fun stored(home: JsonObject): JsonObject? = StandIns.state()["homes"].asJsonObject[home["id"].asString]?.asJsonObject

    private fun roomNames(home: JsonObject): List<String> =
        StandIns.api("room/findListByFamilyId", "familyId" to home["id"].asString)!!.asJsonArray.map { it.asJsonObject["name"].asString }

    @Test
    fun ownerRenamesHomeAndEditsItsRooms() {
        val (_, home, main) = ownerOnDetail("Old name", "Living room", "Kitchen", "Study")
        val detail = main.screen().requireView()

        main.tap(R.id.manager_look_name)
        StandIns.enterName("New name")
        idleUntil("new name shown") { detail.findViewById<TextView>(R.id.manager_family_name).text == "New name" }

        main.tap(R.id.manager_look_room)
        main.awaitScreen(R.id.home_room)
        // Rooms start as Living room, Kitchen, Study. Deleting row 0 leaves Kitchen and Study.
        // Editing row 0 renames Kitchen to Pantry, and adding Attic gives Pantry, Study, Attic, as
        // asserted below.
        StandIns.swipeAndTap(list(main, 3), 0, R.id.delete)
        StandIns.confirmDialog()
        StandIns.swipeAndTap(list(main, 2), 0, R.id.edit)
        StandIns.enterName("Pantry")
        main.tap(R.id.custom_room)
        main.awaitScreen(R.id.home_custom_room).requireView().findViewById<EditText>(R.id.room_name).setText("Attic")
        main.tap(R.id.save)
        main.awaitScreen(R.id.home_room)
        list(main, 3)
        main.tap(R.id.next)

        main.awaitScreen(R.id.home_detail)
        StandIns.settle()  // the room deletes and renames are sent without waiting for their answers
        assertEquals("New name", stored(home)!!["name"].asString)
        assertEquals(listOf("Pantry", "Study", "Attic"), roomNames(home))
    }

    @Test
    fun ownerMovesHomeAndItsDevicesAreTold() {
        val (user, home, main) = ownerOnDetail("Moving")
        main.tap(R.id.manager_look_location)
        main.awaitScreen(R.id.home_location)
        // The test waits for MQTT before moving the home, since it later reads the retained
        // message for this user and home.
        StandIns.awaitMqtt()

        main.tap(R.id.location)
        StandIns.pickRegion(8, 0, 0)
        main.tap(R.id.next)

        main.awaitScreen(R.id.home_detail)
        assertEquals("310101", stored(home)!!["adCode"].asString)
        val notice = StandIns.retained(user, home["id"].asString)!!
        // The notice must hold both 301 and the new adCode; the notice itself is the failure
        // message.
        assertTrue(notice, notice.contains("301") && notice.contains("310101"))
    }

    @Test
    fun ownerInvitesAndSecondUserJoins() {
        val (_, home, main) = ownerOnDetail("Shared")
        main.tap(R.id.manager_add_memeber)
        // The safe cast keeps the wait false until the latest dialog is an invitation dialog and
        // is showing.
        idleUntil("invitation code") { (ShadowDialog.getLatestDialog() as? HomeInvitationDialog)?.isShowing == true }
        val code = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.invitation_code).text.toString()

        // A second user is registered and signed in, and a fresh MainActivity is opened for them.
        val guest = StandIns.signedIn(StandIns.register())
        val second = StandIns.openMain()
        second.openManageHomes()
        second.tap(R.id.join_home)
        second.awaitScreen(R.id.home_join).requireView().findViewById<EditText>(R.id.invitation_code).setText(code)
        second.tap(R.id.start)

        second.awaitScreen(R.id.home_manage)
        assertTrue(members(home).contains(guest.id))
    }

    @Test
    fun wrongInvitationCodeIsRefused() {
        val user = StandIns.signedIn()
        val main = StandIns.openMain()
        main.openManageHomes()
        main.tap(R.id.join_home)
        // The code is set straight on the field before start is tapped.
        main.awaitScreen(R.id.home_join).requireView().findViewById<EditText>(R.id.invitation_code).setText("WRONG1")

        main.tap(R.id.start)

        StandIns.toasted(main.getString(R.string.failure))
        main.awaitScreen(R.id.home_join)
        // The failure toast shows, the join screen stays, and the user owns zero homes.
        assertEquals(0, StandIns.api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray.size())
    }

    @Test
    fun ownerRemovesAMemberAndAnotherLeaves() {
        val owner = StandIns.register()
        val (removed, leaving) = StandIns.register() to StandIns.register()
        val home = StandIns.newHome(owner, "Crowded")
        StandIns.join(home, owner, removed)
        StandIns.join(home, owner, leaving)
        // The owner is signed in only after the home and both members are in place.
        StandIns.signedIn(owner)
        val main = StandIns.openMain()
        openDetail(main, "Crowded")
        main.tap(R.id.manager_look_memeber)
        main.awaitScreen(R.id.home_member)
        val names = list(main, 3)
        // Rows list the owner first, then the members in the order they joined.
        assertEquals(listOf(owner, removed, leaving).map { it.username }, (0 until 3).map {
            names.getChildAt(it).findViewById<TextView>(R.id.memeber_name).text.toString()
        })

        // Row 1 is the member being removed; the swipe uncovers its delete control.
        StandIns.swipeAndTap(names, 1, R.id.delete_line)
        StandIns.confirmDialog()
        idleUntil("member removed") { !members(home).contains(removed.id) }

        // The leaving member signs in and opens their own activity to leave.
        StandIns.signedIn(leaving)
        val member = StandIns.openMain()
        openDetail(member, "Crowded")
        member.tap(R.id.exit)
        StandIns.confirmDialog()
        member.awaitScreen(R.id.home_manage)
        // Removal and leaving together leave only the owner as a member.
        assertEquals(listOf(owner.id), members(home))
    }

    @Test
    fun ownerScrollsALongMemberListAndEachMemberShowsItsRemoval() {
        val owner = StandIns.register()
        val home = StandIns.newHome(owner, "Large")
        // Ten members plus the owner make the eleven rows awaited below.
        repeat(10) { StandIns.join(home, owner, StandIns.register()) }
        StandIns.signedIn(owner)
        val main = StandIns.openMain()
        openDetail(main, "Large")
        main.tap(R.id.manager_look_memeber)
        main.awaitScreen(R.id.home_member)
        val names = main.screen().requireView().findViewById<RecyclerView>(R.id.recycler)
        idleUntil("11 members") { names.adapter?.itemCount == 11 && names.childCount > 0 }

        // Scrolled to the end, the owner's row is gone and its view shows a member.
        repeat(11) { names.scrollBy(0, names.getChildAt(0).height); StandIns.idle() }
        // The last visible child must be adapter position 10, the last of the eleven rows.
        assertEquals(10, names.getChildAdapterPosition(names.getChildAt(names.childCount - 1)))
        assertTrue((0 until names.childCount).all { names.getChildAt(it).findViewById<View>(R.id.delete_line).visibility == View.VISIBLE })
    }

    @Test
    fun memberGetsNoOwnerControlsAndARefusedLeaveIsShown() {
        val owner = StandIns.register()
        val member = StandIns.register()
        val home = StandIns.newHome(owner, "Theirs", "Hall")
        StandIns.join(home, owner, member)
        StandIns.signedIn(member)
        val main = StandIns.openMain()
        val tab = main.awaitScreen(R.id.navigation_home).requireView()
        idleUntil("their home") { tab.findViewById<TextView>(R.id.current_home).text == "Theirs" }
        // A member sees neither the add-home control nor its label on the home tab.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.add_home, R.id.add_home_label).map { tab.findViewById<View>(it).visibility })
        val detail = openDetail(main, "Theirs").requireView()
        assertEquals(View.GONE, detail.findViewById<View>(R.id.delete).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.content_manager).visibility)
        main.tap(R.id.memeber_look_memeber)
        main.awaitScreen(R.id.home_member)
        val rows = list(main, 2)
        // Neither the owner's row nor the member's own row offers removal to a member.
        assertTrue((0 until 2).all { rows.getChildAt(it).findViewById<View>(R.id.delete_line).visibility == View.GONE })
        main.tap(R.id.back)
        main.awaitScreen(R.id.home_detail)

        // The owner removes the member while the page is open: leaving is then refused.
        StandIns.api("family-member/removeFromFamily", "familyId" to home["id"].asString,
            "proprietorId" to owner.id, "userId" to member.id)
        main.tap(R.id.exit)
        StandIns.confirmDialog()

        StandIns.toasted("not a member of this home")
        // After the refusal the member stays on the detail page.
        main.awaitScreen(R.id.home_detail)
    }

    @Test
    fun ownerDeletesHome() {
        val user = StandIns.signedIn()
        val doomed = StandIns.newHome(user, "Doomed")
        // A second home is kept, so the list must show exactly one row after the delete.
        StandIns.newHome(user, "Kept")
        val main = StandIns.openMain()
        openDetail(main, "Doomed")
        StandIns.awaitMqtt()

        main.tap(R.id.delete)
        StandIns.confirmDialog()

        main.awaitScreen(R.id.home_manage)
        list(main, 1)
        assertEquals(null, stored(doomed))
        // The retained message for the deleted home must contain 403.
        assertTrue(StandIns.retained(user, doomed["id"].asString)!!.contains("403"))
    }

    @Test
    fun homeIsDeletedWhileTheBrokerRefusesTheApp() {
        val user = StandIns.signedIn()
        val doomed = StandIns.newHome(user, "Doomed")
        // The MQTT credentials are replaced and a client is built for the mqtt.server.uri system
        // property, so connecting with them is expected to fail.
        AppContext.mqtt = MqttUP("nobody", "wrong")
        AppContext.client = MqttAndroidClient(ApplicationProvider.getApplicationContext(),
            System.getProperty("mqtt.server.uri"), "refused")
        val main = StandIns.openMain()
        openDetail(main, "Doomed")
        StandIns.idleFor(500)
        // After 500 ms the client must still be disconnected before the delete is tried.
        assertFalse(AppContext.client!!.isConnected)

        main.tap(R.id.delete)
        StandIns.confirmDialog()

        main.awaitScreen(R.id.home_manage)
        // The home is gone from backend state even though the broker refused the app.
        assertEquals(null, stored(doomed))
    }
}

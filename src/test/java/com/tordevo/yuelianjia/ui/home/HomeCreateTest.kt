/*
 * These Robolectric tests drive MainActivity through creating a home: the create screen, then the
 * name, rooms and location screens, and finally confirm. Each test then reads the saved home back
 * through the backend's family list for the user. walkToLocation holds the steps shared up to the
 * location screen, and savedHome fetches the one saved home with a given name. The cases are: a
 * region picked by hand, a location reported by the host's network provider, a refused empty name,
 * and a start from manage homes. The @After method calls StandIns.endTraffic after every test.
 */
package com.tordevo.yuelianjia.ui.home

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.tordevo.yuelianjia.CityGeocoder
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.StandIns.idleUntil
import com.tordevo.yuelianjia.screen
import com.tordevo.yuelianjia.StandIns.openManageHomes
import com.tordevo.yuelianjia.tap
import com.tordevo.yuelianjia.logic.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * CityGeocoder is installed as a Robolectric shadow; the second test sets its static address and
 * offline fields before the location screen asks for an address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class HomeCreateTest {

    @After
    fun dropMqtt() = StandIns.endTraffic()

    /** From the home tab (or "manage homes") through name and rooms to the location screen. */
    private fun walkToLocation(main: MainActivity, name: String, customRoom: String? = null) {
        main.tap(R.id.create_home)
        main.awaitScreen(R.id.home_create)
        main.tap(R.id.create)
        // The name is set straight on the EditText rather than typed key by key.
        main.awaitScreen(R.id.home_name).requireView().findViewById<EditText>(R.id.family_name).setText(name)
        main.tap(R.id.next)
        var rooms = main.awaitScreen(R.id.home_room).requireView().findViewById<RecyclerView>(R.id.recycler)
        // Rows load asynchronously, so next is only tapped once all six default rooms are in the
        // adapter.
        idleUntil("default rooms") { rooms.adapter?.itemCount == 6 }
        if (customRoom != null) {
            main.tap(R.id.custom_room)
            main.awaitScreen(R.id.home_custom_room).requireView().findViewById<EditText>(R.id.room_name).setText(customRoom)
            main.tap(R.id.save)
            rooms = main.awaitScreen(R.id.home_room).requireView().findViewById(R.id.recycler)
            // Six default rooms plus the custom one make seven, so reaching 7 shows the save came
            // back to the room screen with the new row.
            idleUntil("custom room") { rooms.adapter?.itemCount == 7 }
        }
        main.tap(R.id.next)
        main.awaitScreen(R.id.home_location)
    }

    /**
     * single throws if no home, or more than one home, has this name, so every call also asserts
     * that the home was saved exactly once.
     */
    private fun savedHome(user: User, name: String): JsonObject =
        StandIns.api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray
            .map { it.asJsonObject }.single { it["name"].asString == name }

    @Test
    fun createHomeWithDefaultAndCustomRoomsInAPickedRegion() {
        val user = StandIns.signedIn()
        // The MQTT login goes unanswered on the way: the location screen says so, and the home is still made.
        val main = StandIns.unanswered("mqtt-user/findById") {
            val main = StandIns.openMain()
            main.awaitScreen(R.id.navigation_home)
            walkToLocation(main, "Seaside", customRoom = "Attic")
            // The block does not end until the error toast has shown, so the failed MQTT lookup is
            // seen before the home is confirmed.
            idleUntil("the MQTT login's error") { ShadowToast.showedToast(main.getString(R.string.error)) }
            main
        }

        main.tap(R.id.location)
        StandIns.pickRegion(22, 0, 3)
        // The picked region shows as three names joined by single spaces.
        assertEquals("四川省 成都市 武侯区", main.screen().requireView().findViewById<TextView>(R.id.location_address).text)
        main.tap(R.id.confirm)

        val home = main.awaitScreen(R.id.navigation_home).requireView()
        idleUntil("the new home") { home.findViewById<TextView>(R.id.current_home).text == "Seaside" }
        val saved = savedHome(user, "Seaside")
        assertEquals("510107", saved["adCode"].asString)
        assertEquals("成都市", saved["city"].asString)
        // The six defaults keep their default order and the custom room comes last.
        assertEquals(listOf("Living room", "Master bedroom", "Second bedroom", "Kitchen", "Study", "Dining room", "Attic"),
            saved["roomList"].asJsonArray.map { it.asJsonObject["name"].asString })
    }

    @Test
    fun createHomeAtTheLocationTheHostReports() {
        val user = StandIns.signedIn()
        StandIns.locatedIn("上海市", "上海市", "浦东新区")
        // featureName on the geocoder's address is the value later saved as the home's address
        // field.
        CityGeocoder.address!!.featureName = "世纪大道1号"
        val main = StandIns.openMain()
        // The shadowed LocationManager lets the test enable the network provider and push fixes to
        // the app.
        val locations = shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        main.awaitScreen(R.id.navigation_home)
        walkToLocation(main, "Riverside")

        // Fixes are pushed only after the app has registered a network request, so they have a
        // listener to reach.
        idleUntil("a location request") { locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isNotEmpty() }
        // With offline at 1 and two identical fixes sent, the address awaited below can only come
        // from the second fix.
        CityGeocoder.offline = 1  // the first fix comes while the network is down
        repeat(2) {
            locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = 31.2; longitude = 121.5; accuracy = 10f
                // The fix carries current wall-clock and elapsed-realtime stamps instead of zeros.
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            StandIns.idle()
        }
        val address = main.screen().requireView().findViewById<TextView>(R.id.location_address)
        idleUntil("the reported address") { address.text == "上海市 上海市 浦东新区" }
        main.tap(R.id.confirm)

        main.awaitScreen(R.id.navigation_home)
        val saved = savedHome(user, "Riverside")
        assertEquals("310115", saved["adCode"].asString)
        assertEquals("世纪大道1号", saved["address"].asString)
        // A delta of 0.0 requires the latitude to be stored exactly as 31.2.
        assertEquals(31.2, saved["latitude"].asDouble, 0.0)
    }

    @Test
    fun emptyHomeNameIsRefused() {
        val user = StandIns.signedIn()
        val main = StandIns.openMain()
        main.awaitScreen(R.id.navigation_home)
        main.tap(R.id.create_home)
        main.awaitScreen(R.id.home_create)
        main.tap(R.id.create)
        main.awaitScreen(R.id.home_name)

        // Next is tapped while the name field is still empty.
        main.tap(R.id.next)

        StandIns.idleFor(300)
        assertEquals("\u5bb6\u5ead\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast())
        main.awaitScreen(R.id.home_name)
        // The screen stays on the name step and the user owns zero homes, so nothing was created.
        assertEquals(0, StandIns.api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray.size())
    }

    @Test
    fun homeCreatedFromManageHomesReturnsToThatList() {
        val user = StandIns.signedIn()
        // One home already exists, so a count of two in the list below means the new home was
        // added beside it.
        StandIns.newHome(user, "First")
        val main = StandIns.openMain()
        main.openManageHomes()
        walkToLocation(main, "Second")

        // Confirm is tapped without picking a region.
        main.tap(R.id.confirm)

        val list = main.awaitScreen(R.id.home_manage).requireView().findViewById<RecyclerView>(R.id.recycler)
        idleUntil("both homes listed") { list.adapter?.itemCount == 2 }
        // The call is itself the assertion: single fails unless exactly one home named "Second"
        // was saved.
        savedHome(user, "Second")
    }
}

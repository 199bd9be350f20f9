/*
 * These Robolectric tests cover the home tab. One checks that the session ends when the account's
 * phone token is rebound to another value. Another checks that picking a home from the home list
 * reloads its room tabs, device count and current family. A third checks that a pull-down gesture
 * on the devices pager reloads the home. They set up backend data through StandIns, drive the
 * activity, then wait on visible text or activity state.
 */
package com.tordevo.yuelianjia.ui.home

import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.StandIns.idleUntil
import com.tordevo.yuelianjia.StandIns.openHomeList
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.recreated
import com.tordevo.yuelianjia.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @After
    fun dropMqtt() = StandIns.endTraffic()

    @Test
    fun sessionEndsWhenAnotherPhoneBindsTheAccount() {
        val user = StandIns.signedIn()
        val main = StandIns.openMain()
        // The elvis operator keeps the token non-null when android_id is unset.
        val thisPhone = Settings.Secure.getString(main.contentResolver, "android_id") ?: ""
        StandIns.api("proprietor/bindPhoneToken", "userId" to user.id, "phoneToken" to thisPhone)
        StandIns.idleFor(1000)
        // While the token matches this phone, a second of idling must not end the session.
        assertFalse(main.isFinishing)

        StandIns.api("proprietor/bindPhoneToken", "userId" to user.id, "phoneToken" to "another-phone")
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        tabs.selectedItemId = R.id.navigation_mys
        main.awaitScreen(R.id.navigation_mys)
        // Leaving the home tab and selecting it again is the step after which the log-out is
        // expected.
        tabs.selectedItemId = R.id.navigation_home

        idleUntil("log out") { main.isFinishing }
        assertNull(UserDao.getSavedUser())
        // The session ending clears the saved user and starts LoginActivity next.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun switchingHomeReloadsItsRoomsAndDevices() {
        val user = StandIns.signedIn()
        StandIns.newHome(user, "Home A", "Living room", "Kitchen")
        val second = StandIns.newHome(user, "Home B", "Study")
        // The device belongs to Home B, so only Home B should show one device.
        StandIns.api("device/save", body = mapOf("deviceId" to "iwm" + user.id, "type" to "Module_000M1017",
            "name" to "Meter", "familyId" to second["id"].asString, "proprietorId" to user.id))
        // Turned while the home list shows, the phone closes the list: its homes were the old screen's
        val main = StandIns.openMain().apply { openHomeList() }.recreated()
        val home = main.awaitScreen(R.id.navigation_home)
        // After recreation no home-list dialog is left in the home fragment.
        assertNull(home.childFragmentManager.findFragmentByTag("selectHomeDialog"))
        val title = home.requireView().findViewById<TextView>(R.id.current_home)
        val rooms = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Home A has two rooms yet three tabs, so tabs number the rooms plus one. Home B with one
        // room gives two tabs, and its room sits at index 1.
        idleUntil("Home A's rooms") { title.text == "Home A" && rooms.tabCount == 3 }

        val list = main.openHomeList().requireDialog().findViewById<RecyclerView>(R.id.home_set_list)
        idleUntil("home list") { list.childCount == 2 }
        // The second row is clicked; the assertions below expect it to be Home B.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        idleUntil("Home B's rooms") { title.text == "Home B" && rooms.tabCount == 2 }
        assertEquals("Study", rooms.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.choose_icon_tab_tv).text)
        // Switching also changes the stored current family to Home B's id.
        assertEquals(second["id"].asString, HomeDao.getCurrentFamily()!!.id)
        assertEquals("1 " + main.getString(R.string.home_devices_num),
            home.requireView().findViewById<TextView>(R.id.devices_num).text.toString())
    }

    @Test
    fun pullOnTheDevicesReloadsTheHome() {
        val user = StandIns.signedIn()
        val home = StandIns.newHome(user, "Home", "Hall")
        val main = StandIns.openMain()
        val view = main.awaitScreen(R.id.navigation_home).requireView()
        val count = view.findViewById<TextView>(R.id.devices_num)
        // The text must first start with "0 ", so that "1 " later can only come from a reload.
        idleUntil("the home") { count.text.startsWith("0 ") }
        StandIns.newDevice(user, home["id"].asString)
        StandIns.settle()

        // A finger on the devices' page pulls it down by 300 dp and lets go
        val at = IntArray(2).also { view.findViewById<View>(R.id.view_pager).getLocationInWindow(it) }
        // The step is 100 dp converted to pixels with the display density.
        val (down, step) = SystemClock.uptimeMillis() to 100 * main.resources.displayMetrics.density
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50L, action,
                at[0] + 100f, at[1] + 10 + i.coerceAtMost(3) * step, 0))
        }

        idleUntil("the home reloaded") { count.text.startsWith("1 ") }
    }
}

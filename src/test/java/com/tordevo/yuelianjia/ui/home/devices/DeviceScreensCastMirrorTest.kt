/*
 * Covers the cast mirror's device screen for a single device in a signed-in user's home: remote
 * keys, the cast switch, reset, going offline, the settings sub-screens, and behaviour while the
 * broker connection is held. open() waits for the switch label that appears once the device has
 * told its cast state. Most checks then poll device(), the record of what the device received.
 * Two-step questions are dialog fragments found by tag on the current screen's child fragment
 * manager, and confirm() presses their confirm button and idles. Several tests recreate the
 * activity mid-question and expect every open question gone afterwards.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordevo.yuelianjia.HeldBroker
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.controller
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.recreated
import com.tordevo.yuelianjia.screen
import com.tordevo.yuelianjia.tap
import com.tordevo.yuelianjia.text
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")  // room for the home grid's tiles
class DeviceScreensCastMirrorTest {

    /**
     * A new user and device are made for every test, since JUnit creates a new instance for each
     * one.
     */
    private val user = StandIns.signedIn()
    private val id = StandIns.homeWithDevice(user, "Module_000M1016")

    @After
    fun tearDown() = StandIns.endTraffic()

    /** The cast mirror's screen, once the device has told its state. */
    private fun open(): MainActivity {
        val main = StandIns.openDevice(id)
        // Polls until the switch label shows the text the later waits treat as casting on.
        StandIns.idleUntil("the cast state") { main.text(R.id.cm_switch_text) == "关闭投屏" }
        return main
    }

    /**
     * Casts the tagged fragment to DialogFragment, so it fails if no dialog has that tag.
     */
    private fun MainActivity.confirm(dialog: String) {
        (screen().childFragmentManager.findFragmentByTag(dialog) as DialogFragment).requireDialog()
            .findViewById<View>(R.id.confirm).performClick()
        StandIns.idle()
    }

    /**
     * Reads one field of the recorded device state.
     */
    private fun device(what: String) = StandIns.device(id)[what]

    @Test
    fun remoteKeysAndCastSwitchReachTheDevice() {
        // The wifi name is set on the device before the screen opens, and the screen shows it with
        // its prefix.
        StandIns.device(id, "wifi" to "Attic-5G")
        val main = open()
        assertEquals("设备WIFI：Attic-5G", main.text(R.id.device_wifi))
        StandIns.idleUntil("online") { main.text(R.id.status) == main.getString(R.string.iwm_devices_status402) }
        val remote = main.findViewById<View>(R.id.controls)
        // Five points around the middle of the controls view: above, left, right and below at 30%
        // of the shorter side, then the centre. For example, a 400 x 300 view gives d = 90.
        val (x, y, d) = Triple(remote.width / 2f, remote.height / 2f, minOf(remote.width, remote.height) * 0.3f)
        listOf(x to y - d, x - d to y, x + d to y, x to y + d, x to y).forEach { StandIns.press(remote, it.first, it.second) }
        StandIns.idleUntil("five keys") { device("controls").asJsonArray.size() == 5 }
        // The presses, in that order, are recorded as [4,1,2,3,0], so above maps to 4, left to 1,
        // right to 2, below to 3 and the centre to 0.
        assertEquals("[4,1,2,3,0]", device("controls").toString())

        // The phone turned while both questions show: they close, and the switch asks them again
        main.tap(R.id.cm_switch)
        // The first question is confirmed and the switch is tapped again, so a question is showing
        // when the activity is recreated.
        main.confirm("castSwitchDialog")
        main.tap(R.id.cm_switch)
        val turned = main.recreated()
        StandIns.idleUntil("the cast state again") { turned.text(R.id.cm_switch_text) == "关闭投屏" }
        assertNull(turned.screen().childFragmentManager.findFragmentByTag("castSwitchDialog"))
        assertNull(turned.screen().childFragmentManager.findFragmentByTag("castSwitch2Dialog"))
        turned.tap(R.id.cm_switch)
        turned.confirm("castSwitchDialog")
        turned.confirm("castSwitch2Dialog")
        StandIns.idleUntil("casting off, on the screen and on the device") {
            // The label changes to the casting-off text and the device's castMode becomes 0.
            turned.text(R.id.cm_switch_text) == "开启投屏" && device("projection").asJsonObject["castMode"].asInt == 0
        }
    }

    @Test
    fun resetDeletesTheDeviceAndUnbindsIt() {
        val main = open()
        main.tap(R.id.reset)
        val first = main.screen().childFragmentManager.findFragmentByTag("confirmResetDialog") as DialogFragment
        // Cancel closes the first question, and the device is not deleted.
        first.requireDialog().findViewById<View>(R.id.cancel).performClick()
        StandIns.idle()
        assertFalse(first.isAdded)
        assertFalse(device("deleted").asBoolean)
        // The phone turned while both questions show: they close, and reset asks them again
        main.tap(R.id.reset)
        main.confirm("confirmResetDialog")
        main.tap(R.id.reset)
        val turned = main.recreated()
        assertNull(turned.screen().childFragmentManager.findFragmentByTag("confirmResetDialog"))
        assertNull(turned.screen().childFragmentManager.findFragmentByTag("confirmReset2Dialog"))
        turned.tap(R.id.reset)
        turned.confirm("confirmResetDialog")
        turned.confirm("confirmReset2Dialog")
        StandIns.idleUntil("the home screen, the device deleted and unbound") {
            // After both confirmations the app is back on the home screen, and the device is
            // marked deleted and unbound.
            turned.screen() is HomeFragment && device("deleted").asBoolean && device("unbindReceived").asBoolean
        }
    }

    @Test
    fun deviceGoingOfflineHidesTheRemote() {
        val main = open()
        // A message on the device's Unbind topic turns the status to the status404 string.
        StandIns.publish(user, id + "Unbind", """{"mqttCode":401}""")
        StandIns.idleUntil("offline") { main.text(R.id.status) == main.getString(R.string.iwm_devices_status404) }
        // The offline controls show, and the offline notice is added as a dialog fragment.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.offline_controls).visibility)
        assertTrue(main.screen().childFragmentManager.findFragmentByTag("devicesOfflineDialog") is DialogFragment)
        // The phone turned, the notice shows on
        assertTrue(StandIns.awaitDialog(main.recreated().screen(), "devicesOfflineDialog").requireDialog().isShowing)
    }

    @Test
    fun settingsRenameMoveDeleteAndGuide() {
        val main = open()
        main.tap(R.id.setting)
        StandIns.awaitMqtt()
        main.tap(R.id.tutorial)
        // The tutorial opens the guide screen, and back returns to the settings.
        assertTrue(main.screen() is CastMirrorGuiderFragment)
        main.tap(R.id.back)

        main.tap(R.id.device_name_line)
        StandIns.enterName("Hall")
        // The new name must show on the screen and be the only entry in the device's names.
        StandIns.idleUntil("the new name") { main.text(R.id.device_name) == "Hall" && device("names").toString() == """["Hall"]""" }

        main.tap(R.id.room_line)
        // Picks Kitchen in the room picker; next returns to the settings, which then show the
        // room.
        StandIns.tapText(main.screen().requireView(), "Kitchen")
        main.tap(R.id.next)
        StandIns.idleUntil("the settings again") { main.screen() is SettingCmFragment }
        assertEquals("Kitchen", main.text(R.id.room_name))

        main.tap(R.id.start)
        // start, once confirmed, deletes the device and goes home, as the wait below checks.
        StandIns.confirmDialog()
        StandIns.idleUntil("the home screen, the device deleted and unbound") {
            main.screen() is HomeFragment && device("deleted").asBoolean && device("unbindReceived").asBoolean
        }
        // The user's first home must list no devices on the backend afterwards.
        val home = StandIns.api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray[0].asJsonObject
        assertEquals(0, StandIns.api("device/findListByFamilyId", "familyId" to home["id"].asString)!!.asJsonArray.size())
    }

    /** A message that comes after the activity has gone finds no screen to update. */
    @Test
    fun screenGoneWithItsActivityIsLeftAlone() {
        val main = open()
        StandIns.settle()
        // Drives the activity through pause, stop and destroy before a message arrives.
        main.controller().pause().stop().destroy()
        StandIns.publish(user, id, """{"mqttCode":404}""")
        // Gives the message a second to be handled; the test passes as long as nothing throws.
        StandIns.idleFor(1000)
    }

    @Test
    fun resetWhileConnectingUnbindsOnceConnected() = HeldBroker(held = true).use { broker ->
        val main = StandIns.openDevice(id)
        main.tap(R.id.reset)
        main.confirm("confirmResetDialog")
        main.confirm("confirmReset2Dialog")
        StandIns.idleUntil("the home screen") { main.screen() is HomeFragment }
        broker.release()
        // The unbind reaches the device only after release().
        StandIns.idleUntil("the unbind") { device("unbindReceived").asBoolean }
    }

    @Test
    fun renameWhileConnectingSendsTheNameOnceConnected() = HeldBroker(held = true).use { broker ->
        val main = StandIns.openDevice(id)
        main.tap(R.id.setting)
        main.tap(R.id.device_name_line)
        StandIns.enterName("Hall")
        StandIns.idleUntil("the new name") { main.text(R.id.device_name) == "Hall" }
        broker.release()
        StandIns.idleUntil("the name on the device") { device("names").toString() == """["Hall"]""" }
        // The extra wait checks that the rename sends no unbind as well.
        StandIns.idleFor(300)
        assertFalse(device("unbindReceived").asBoolean)
    }

    @Test
    fun remoteTappedWithCastingOffShowsTheNotice() {
        HomeDao.saveCastTip(false)
        val main = open()
        main.tap(R.id.cm_switch)
        StandIns.idleUntil("casting off") { main.text(R.id.cm_switch_text) == "开启投屏" }
        // With casting off, a press on the centre of the content view shows the notice.
        val remote = main.screen().requireView().findViewById<View>(R.id.content)
        StandIns.press(remote, remote.width / 2f, remote.height / 2f)
        StandIns.idle()
        // The toast must have a view (!!), and the text is read from its message view.
        assertEquals("请先开启投屏功能", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
    }
}

/*
 * Robolectric tests that drive the weather meter's device screen and its settings screen inside
 * MainActivity, using StandIns to set up the home, the device, its readings and the server. Every
 * test starts with open, which returns only once the status line shows the online text. Tests move
 * between screens with tap and read views with text. They poll with StandIns.idleUntil, and
 * several also wait for StandIns.quiet() before they assert on weather fields. Server state is
 * read or changed with StandIns.api, named by endpoint path, and StandIns.endTraffic runs after
 * every test.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.controller
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.screen
import com.tordevo.yuelianjia.tap
import com.tordevo.yuelianjia.text
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")  // room for the home grid's tiles
class DeviceScreensWeatherMeterTest {

    /**
     * JUnit builds a new instance for each test method, so signedIn runs once per test.
     */
    private val user = StandIns.signedIn()

    @After
    fun tearDown() = StandIns.endTraffic()

    /** The meter's screen, reached from its home tile once the meter holds the reading (temp, humidity). */
    private fun open(adCode: String = "110100", vararg reading: Pair<String, String>): Pair<MainActivity, String> {
        val id = StandIns.homeWithDevice(user, "Module_000M1001", adCode)
        StandIns.device(id, *reading)
        val main = StandIns.openDevice(id)
        // The online text is matched only at the end of the status line, so any text before it is
        // accepted. No test acts before the device is online.
        StandIns.idleUntil("the device online") { main.text(R.id.status).endsWith(main.getString(R.string.iwm_devices_status402)) }
        // Tests destructure this pair into the activity and the device id.
        return main to id
    }

    @Test
    fun weatherAndLiveReadingsFillTheScreen() {
        val (main, _) = open("110100", "temp" to "18.5", "humidity" to "62")
        assertTrue(main.screen() is DeviceIntelligentWeatherMeterFragment)
        StandIns.idleUntil("the live reading and the weather") { main.text(R.id.device_humidity).endsWith("62%") && StandIns.quiet() }
        // The three views are joined, so one check covers the temperature, the unit and the
        // quality label served for code 110100.
        assertEquals("16°C 良", main.text(R.id.temp) + main.text(R.id.temp_unit) + " " + main.text(R.id.quality))
        assertTrue(main.text(R.id.device_temp).endsWith("18.5°C"))
        val lists = listOf(R.id.time_recycler, R.id.recycler).map {
            main.screen().requireView().findViewById<RecyclerView>(it).adapter!!.itemCount
        }
        // The two weather lists must hold 12 and 7 entries.
        assertEquals(listOf(12, 7), lists)
    }

    @Test
    fun settingsRenameMoveAndDeleteTheDevice() {
        val (main, id) = open()
        main.tap(R.id.setting)
        // The test waits on StandIns.awaitMqtt before it checks which screen is shown.
        StandIns.awaitMqtt()
        assertTrue(main.screen() is SettingIwmFragment)

        main.tap(R.id.device_name_line)
        StandIns.enterName("Balcony")
        StandIns.idleUntil("the new name") { main.text(R.id.device_name) == "Balcony" }

        main.tap(R.id.room_line)
        StandIns.tapText(main.screen().requireView(), "Kitchen")
        main.tap(R.id.next)
        StandIns.idleUntil("the settings again") { main.screen() is SettingIwmFragment }
        assertEquals("Kitchen", main.text(R.id.room_name))
        // Reads back the user's first home and the first device in it. This proves the rename and
        // the room move reached the server and were not only shown on screen.
        val home = StandIns.api("family/findListByProprietorId", "proprietorId" to user.id)!!.asJsonArray[0].asJsonObject
        val saved = StandIns.api("device/findListByFamilyId", "familyId" to home["id"].asString)
        assertEquals("Balcony Kitchen", saved!!.asJsonArray[0].asJsonObject.let { it["name"].asString + " " + it["roomName"].asString })

        main.tap(R.id.start)
        StandIns.confirmDialog()
        StandIns.idleUntil("the home screen, the device deleted and unbound") {
            // Deleting counts only once the app is back home and the device's record shows both
            // deleted and unbindReceived.
            main.screen() is HomeFragment && StandIns.device(id)["deleted"].asBoolean && StandIns.device(id)["unbindReceived"].asBoolean
        }
    }

    @Test
    fun fahrenheitChosenInSettingsConvertsBothTemperatures() {
        // The unit is saved before open, so the screen starts with it. The asserts show that 1
        // selects Fahrenheit.
        HomeDao.saveTempUnit(1)
        val (main, _) = open("110100", "temp" to "30")
        StandIns.idleUntil("the live reading and the weather") { main.text(R.id.device_temp).endsWith("86°F") && StandIns.quiet() }
        // The reading of 30 becomes 30 × 9/5 + 32 = 86. The weather's 16 gives 60.8, which is
        // shown as 60, so the fraction is cut rather than rounded.
        assertEquals("60°F", main.text(R.id.temp) + main.text(R.id.temp_unit))
    }

    @Test
    fun weatherCodes28And29ShowTheirOwnIcons() {
        val (main, _) = open("620100")
        val view = main.screen().requireView()
        StandIns.idleUntil("both lists laid out") {
            // findViewHolderForAdapterPosition gives null until a row is laid out, so the test
            // waits for position 1 in both lists.
            listOf(R.id.time_recycler, R.id.recycler).all { view.findViewById<RecyclerView>(it).findViewHolderForAdapterPosition(1) != null }
        }
        // Robolectric's drawable shadow keeps the resource id the drawable was loaded from, so
        // icons are compared by resource.
        fun icon(image: ImageView) = shadowOf(image.drawable).createdFromResId
        // This reads every position, so it needs each row laid out; the asserts expect two rows
        // per list.
        fun icons(list: Int) = view.findViewById<RecyclerView>(list).let { recycler ->
            (0 until recycler.adapter!!.itemCount).map { icon(recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.weather_img)) }
        }
        assertEquals(R.drawable.ic_iwm_29, icon(view.findViewById(R.id.weather_img)))
        assertEquals(listOf(R.drawable.ic_iwm_28, R.drawable.ic_iwm_29), icons(R.id.time_recycler))
        assertEquals(listOf(R.drawable.ic_iwm_28, R.drawable.ic_iwm_29), icons(R.id.recycler))
    }

    @Test
    fun deviceGoingOfflineShowsTheOfflineDialog() {
        val (main, id) = open()
        // Deleting the device on the server is how this test takes it offline.
        StandIns.api("device/deleteByIds", body = mapOf("ids" to listOf(id)))
        StandIns.idleUntil("offline") { main.text(R.id.status).endsWith(main.getString(R.string.iwm_devices_status404)) }
        // If no dialog has this tag, the cast fails and so does the test.
        val dialog = main.screen().childFragmentManager.findFragmentByTag("devicesOfflineDialog") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
    }

    /** A message that comes after the activity has gone finds no screen to update. */
    @Test
    fun screenGoneWithItsActivityIsLeftAlone() {
        val (main, id) = open()
        StandIns.settle()
        // The activity is destroyed before the message is published.
        main.controller().pause().stop().destroy()
        StandIns.publish(user, id, """{"mqttCode":404}""")
        // There is no assertion. The test passes if nothing throws while the late message is
        // handled.
        StandIns.idleFor(1000)
    }

    @Test
    fun unknownCityCodeShowsNoWeatherButTheLiveReading() {
        val (main, _) = open("999999")
        // With no reading given to open, the device still reports 45% humidity.
        StandIns.idleUntil("the live reading and the refusal") { main.text(R.id.device_humidity).endsWith("45%") && StandIns.quiet() }
        assertEquals("", main.text(R.id.temp) + main.text(R.id.quality))
    }

    @Test
    fun refusedDeleteSaysSoAndStays() {
        val (main, id) = open()
        main.tap(R.id.setting)
        StandIns.awaitMqtt()
        // The device is already gone on the server when the delete is confirmed, so the app's
        // delete is refused.
        StandIns.api("device/deleteByIds", body = mapOf("ids" to listOf(id)))
        main.tap(R.id.start)
        StandIns.confirmDialog()
        StandIns.toasted(main.getString(R.string.failure))
        assertTrue(main.screen() is SettingIwmFragment)
    }
}

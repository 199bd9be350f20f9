/*
 * Tests the settings, about, messages, help and rate rows reached from the My tab. settings opens
 * My and then settings. started returns the intent the activity last started and takes it off
 * Robolectric's queue, so each call sees the next one. Two tests share cancelAccount, which
 * confirms the dialog and expects a return to login with no saved user and a refused login for the
 * account. One of them checks that each home the user owned gets a retained MQTT message. The
 * other points the MQTT URI at an unreachable port to show that deletion does not depend on the
 * broker.
 */
package com.tordevo.yuelianjia

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.ui.WebActivity
import com.tordevo.yuelianjia.ui.login.LoginActivity
import com.tordevo.yuelianjia.ui.my.content.MessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** My > settings (unit, cache, permissions, log out, cancel the account), about, messages, help and rate. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class MySettingsTest {

    @After
    fun tearDown() = StandIns.endTraffic()

    private fun settings(): MainActivity {
        val app = StandIns.openMain(R.id.navigation_mys)
        app.tap(R.id.setting)
        return app
    }

    private fun started(app: MainActivity): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun cacheCleanPermissionPageAndFahrenheit() {
        StandIns.signedIn()
        val cache = File(AppContext.context.externalCacheDir, "pictures").apply { mkdirs() }
        // 3000 bytes in a subfolder plus 2000 at the top make 5000 bytes, about 4.9 KB, which is
        // shown as 4K. So the size counts subfolders and drops the fraction.
        File(cache, "a.jpg").writeBytes(ByteArray(3000))
        File(AppContext.context.externalCacheDir, "b.jpg").writeBytes(ByteArray(2000))
        val app = settings()
        assertEquals("4K", app.text(R.id.cache))

        app.tap(R.id.cache_clean)
        assertEquals("0K", app.text(R.id.cache))
        assertFalse(File(cache, "a.jpg").exists())

        app.tap(R.id.permissions)
        val page = started(app)
        // Permissions opens the system app-details page for this package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", page.action)
        assertEquals(Uri.parse("package:" + app.packageName), page.data)

        app.tap(R.id.temp_unit)
        // The unit dialog is found by tag on the current fragment's child manager. Choosing °F
        // saves unit 1 in HomeDao.
        val units = app.screen().childFragmentManager.findFragmentByTag("tempUnitDialog") as DialogFragment
        units.dialog!!.findViewById<View>(R.id.temp_f).performClick()
        assertEquals(app.getString(R.string.temp_f), app.text(R.id.current_unit))
        assertEquals(1, HomeDao.getTempUnit())

        // The weather screens show it
        StandIns.locatedIn("北京市", "北京市", "海淀区")
        app.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        StandIns.reportLocation(app)
        StandIns.idleUntil("weather in °F") { app.text(R.id.temp) == "60°F" }
    }

    @Test
    fun logOutReturnsToLoginAndKeepsTheRememberedLogin() {
        val user = StandIns.signedIn()
        // Remembering the password first lets the test check that log out clears only the saved
        // user.
        UserDao.rememberPassword(user)
        val app = settings()
        app.tap(R.id.logout)

        assertEquals(LoginActivity::class.java.name, started(app).component?.className)
        assertTrue(app.isFinishing)
        assertNull(UserDao.getSavedUser())
        assertEquals(user.phone, UserDao.getRemember()!!.phone)
    }

    /** A signed-in user who owns two homes. */
    private fun ownerOfTwoHomes(): Pair<User, List<String>> {
        val user = StandIns.signedIn()
        // Each home is created on the backend for this user, and only its id is kept.
        return user to listOf("Home A", "Home B").map { StandIns.newHome(user, it)["id"].asString }
    }

    private fun cancelAccount(app: MainActivity, user: User) {
        app.tap(R.id.write_off)
        StandIns.confirmDialog()
        StandIns.idleUntil("back to login") { app.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(app).component?.className)
        assertNull(UserDao.getSavedUser())
        StandIns.refusal("proprietor/login", "account" to user.phone, "password" to user.password, post = true)
    }

    @Test
    fun cancelledAccountIsDeletedAndEachHomeToldSo() {
        val (user, homes) = ownerOfTwoHomes()
        val app = settings()
        // Waits for the MQTT connection before cancelling, so the notices can be published.
        StandIns.awaitMqtt()
        cancelAccount(app, user)

        val listener = StandIns.register()
        // A newly registered user reads the retained message on each home, which must carry
        // mqttCode 403.
        homes.forEach { assertEquals("""{"mqttCode":403}""", StandIns.retained(listener, it)) }
    }

    @Test
    fun cancellingWithoutTheBrokerStillDeletesTheAccount() {
        val (user, _) = ownerOfTwoHomes()
        val app = StandIns.openMain(R.id.navigation_mys)
        // Traffic is ended and the broker URI is set to an unreachable port before settings opens,
        // since the test then waits there for the client to be made. The finally block puts the
        // old value back so later tests reach the broker.
        StandIns.endTraffic()
        val broker = System.getProperty("mqtt.server.uri")
        System.setProperty("mqtt.server.uri", "tcp://127.0.0.1:1")
        try {
            app.tap(R.id.setting)
            StandIns.idleUntil("MQTT client made") { AppContext.client != null }
            cancelAccount(app, user)
        } finally {
            System.setProperty("mqtt.server.uri", broker)
        }
    }

    @Test
    fun aboutMessagesHelpAndRate() {
        StandIns.signedIn()
        val app = StandIns.openMain(R.id.navigation_mys)
        app.tap(R.id.about)
        assertEquals("1.0.0", app.text(R.id.version))
        // Each about row must start WebActivity with its own URL in the url extra.
        mapOf(R.id.introduce to INTRODUCE_URL, R.id.user_feedback to USER_FEEDBACK_URL, R.id.off_site to OFF_SITE_URL,
            R.id.support to SUPPORT_URL, R.id.privacy to PRIVACY_URL, R.id.agreement to AGREEMENT_URL).forEach { (row, url) ->
            app.tap(row)
            val page = started(app)
            assertEquals(WebActivity::class.java.name, page.component?.className)
            assertEquals(url, page.getStringExtra("url"))
        }
        app.tap(R.id.back)

        app.tap(R.id.message)
        assertTrue(app.screen() is MessageFragment)
        app.tap(R.id.back)

        app.tap(R.id.help)
        assertEquals(HELP_URL, started(app).getStringExtra("url"))
        app.tap(R.id.mark)
        // With no store check, the rate row's market intent is simply recorded.
        assertEquals(Uri.parse("market://details?id=" + app.packageName), started(app).data)
        // On a phone with no app store the tap does nothing
        shadowOf(app.application).checkActivities(true)
        app.tap(R.id.mark)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

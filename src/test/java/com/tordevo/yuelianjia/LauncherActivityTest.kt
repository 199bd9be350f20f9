/*
 * Covers how the launcher routes on start. A first start shows the privacy agreement dialog and
 * waits. Agreeing saves consent through UserDao and goes to login, and cancelling closes the app.
 * A saved user with a phone token goes to the main screen, where the test switches bottom tabs and
 * uses awaitScreen to check each tab's fragment. agreementDialog reads Robolectric's latest shown
 * dialog, so it returns whatever dialog was shown last, not necessarily one from the current
 * activity.
 */
package com.tordevo.yuelianjia

import android.app.Dialog
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordevo.yuelianjia.StandIns.awaitScreen
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.ui.dashboard.DashboardFragment
import com.tordevo.yuelianjia.ui.dialog.PrivateAgreeDialog
import com.tordevo.yuelianjia.ui.home.HomeFragment
import com.tordevo.yuelianjia.ui.login.LoginActivity
import com.tordevo.yuelianjia.ui.my.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private fun agreementDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun firstStartShowsAgreementThenLogin() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val dialog = agreementDialog()
        assertTrue(dialog is PrivateAgreeDialog && dialog.isShowing)
        // Nothing is started while the dialog waits for an answer.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        dialog.findViewById<android.view.View>(R.id.start).performClick()

        assertTrue(UserDao.isAgree())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)

        // Once agreed, the next start goes straight on without asking again.
        val again = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The latest dialog is still the first one, which shows that no new agreement dialog was
        // opened on the second start.
        assertTrue(agreementDialog() === dialog)
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun cancellingTheAgreementLeavesTheApp() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        agreementDialog().findViewById<android.view.View>(R.id.cancel).performClick()

        // Cancelling stores no consent and starts nothing.
        assertFalse(UserDao.isAgree())
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun savedUserOpensMainScreenOnHomeTab() {
        // The launcher is started with a saved user and a phone token already in place.
        StandIns.signedIn()
        StandIns.phoneToken()

        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(main.awaitScreen(R.id.navigation_home) is HomeFragment)
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Setting selectedItemId acts like tapping the tab. Each switch is awaited before the
        // next, ending back on home.
        tabs.selectedItemId = R.id.navigation_dashboard
        assertTrue(main.awaitScreen(R.id.navigation_dashboard) is DashboardFragment)
        tabs.selectedItemId = R.id.navigation_mys
        assertTrue(main.awaitScreen(R.id.navigation_mys) is MyFragment)
        tabs.selectedItemId = R.id.navigation_home
        assertTrue(main.awaitScreen(R.id.navigation_home) is HomeFragment)
    }
}

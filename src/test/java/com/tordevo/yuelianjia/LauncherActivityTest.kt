package com.tordevo.yuelianjia

import android.app.Dialog
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.ui.dialog.PrivateAgreeDialog
import com.tordevo.yuelianjia.ui.login.LoginActivity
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
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        dialog.findViewById<android.view.View>(R.id.start).performClick()

        assertTrue(UserDao.isAgree())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)

        // Once agreed, the next start goes straight on without asking again.
        val again = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertTrue(agreementDialog() === dialog)
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun cancellingTheAgreementLeavesTheApp() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        agreementDialog().findViewById<android.view.View>(R.id.cancel).performClick()

        assertFalse(UserDao.isAgree())
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun savedUserOpensMainScreen() {
        UserDao.setAgree(true)
        UserDao.saveUser(Gson().fromJson("""{"id":"u1","username":"a","password":"abc12345","phone":"13800138000"}""", User::class.java))

        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}

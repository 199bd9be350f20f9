/*
 * Robolectric tests for the login screen, backed by the StandIns helpers. A successful login must
 * finish the activity, start MainActivity, save the user, bind the phone token, and prefill a new
 * login screen when remember password was ticked. A wrong password must show the server's message
 * and leave nothing saved. Invalid input must show field errors and a disabled button without
 * starting a request.
 */
package com.tordevo.yuelianjia

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.data.LoginRepository
import com.tordevo.yuelianjia.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {

    @Test
    fun logInSavesUserBindsPhoneOpensMainAndIsRemembered() {
        // Registers a user whose phone, password and id are used below; token is the value later
        // expected against that id.
        val user = StandIns.register()
        val token = StandIns.phoneToken()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.username).setText(user.phone)
        activity.findViewById<EditText>(R.id.password).setText(user.password)
        // Ticks the agreement and remember-password rows through their surrounding lines rather
        // than the checkboxes.
        activity.findViewById<View>(R.id.read_line).performClick()
        activity.findViewById<View>(R.id.remember_password_line).performClick()
        activity.findViewById<View>(R.id.login).performClick()

        // Login runs asynchronously; the test idles until the activity finishes before checking
        // what it started and saved.
        StandIns.idleUntil("login") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(user.id, UserDao.getSavedUser()?.id)
        // The phone token is bound after login, so this waits until the state for this user id
        // holds the expected token.
        StandIns.idleUntil("phone token bound") { StandIns.state()["phoneTokens"].asJsonObject[user.id]?.asString == token }
        // The password goes in the request's body, not in its address, which logs keep.
        assertNull(LoginRepository().login(user.phone, user.password, "true").request().url().queryParameter("password"))

        // A fresh LoginActivity must restore the remembered phone, password and ticked checkbox.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(user.phone, again.findViewById<EditText>(R.id.username).text.toString())
        assertEquals(user.password, again.findViewById<EditText>(R.id.password).text.toString())
        assertTrue(again.findViewById<CheckBox>(R.id.remember_password).isChecked)
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val user = StandIns.register()
        // logIn is the StandIns helper that submits this phone and password; the password is
        // deliberately wrong.
        val activity = StandIns.logIn(user.phone, "wrong12345")

        // Waits until the server's text has been toasted before checking the latest toast.
        StandIns.toasted("wrong account or password")
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        // After a failure, the loading view is hidden, the screen stays open and no user is saved.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        assertFalse(activity.isFinishing)
        assertNull(UserDao.getSavedUser())
    }

    @Test
    fun invalidInputShowsItsErrorWithoutRequest() {
        // An empty username and a password of letters only both fail their checks.
        val activity = StandIns.logIn("", "abcdefgh")
        val error = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        // Each error text is the checked string resource with a leading asterisk.
        assertEquals("*" + activity.getString(R.string.register_username_check), error(R.id.username_error))
        assertEquals("*" + activity.getString(R.string.register_password_check), error(R.id.password_error))
        // With invalid input the login button is disabled and no loading is shown.
        assertFalse(activity.findViewById<View>(R.id.login).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)

        // A valid password without the agreement ticked asks for the agreement instead.
        activity.findViewById<EditText>(R.id.username).setText("13800138000")
        activity.findViewById<EditText>(R.id.password).setText("abc12345")
        // Unticked agreement: a click shows only the user_agree_check toast, and loading stays
        // hidden.
        activity.findViewById<CheckBox>(R.id.read).isChecked = false
        activity.findViewById<View>(R.id.login).performClick()
        assertEquals(activity.getString(R.string.user_agree_check), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }
}

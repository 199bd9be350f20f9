/*
 * Robolectric tests for registration through the StandIns helpers. A full registration gets a
 * captcha and SMS code, saves the user, binds the phone token, and goes through
 * RegisterSuccessActivity to MainActivity. A wrong captcha must be refused and replaced by a new
 * one. A wrong SMS code, or an invalid phone, must leave no saved user and show no dialog.
 */
package com.tordevo.yuelianjia

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.ui.login.RegisterActivity
import com.tordevo.yuelianjia.ui.login.RegisterSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountRegisterTest {

    /**
     * Fills a valid form for this phone: the username is derived from it, so each new phone gets
     * its own username. The password passes the checks, the agreement is ticked, and the code
     * defaults to empty.
     */
    private fun fill(activity: RegisterActivity, phone: String, code: String = "") {
        activity.findViewById<EditText>(R.id.username).setText("user$phone")
        activity.findViewById<EditText>(R.id.phone).setText(phone)
        activity.findViewById<EditText>(R.id.password).setText("abc12345")
        activity.findViewById<EditText>(R.id.code).setText(code)
        activity.findViewById<CheckBox>(R.id.read).isChecked = true
    }

    @Test
    fun registerWithCaptchaAndSmsCodeOpensSuccessThenMain() {
        val phone = StandIns.newPhone()
        val token = StandIns.phoneToken()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        fill(activity, phone)
        // Answers the captcha dialog opened from get_code and returns the SMS code issued for this
        // phone.
        val code = StandIns.smsCodeThroughDialog(activity.findViewById(R.id.get_code), phone)
        assertEquals(activity.getString(R.string.send_code_successfully), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.code).setText(code)
        activity.findViewById<View>(R.id.register).performClick()

        // Registration is asynchronous, so the test idles until the activity finishes before
        // reading the saved user.
        StandIns.idleUntil("registration") { activity.isFinishing }
        val user = UserDao.getSavedUser()!!
        assertEquals(phone, user.phone)
        StandIns.idleUntil("phone token bound") { StandIns.state()["phoneTokens"].asJsonObject[user.id]?.asString == token }
        // The success screen is built from the intent registration started; its start button must
        // open MainActivity.
        val success = Robolectric.buildActivity(RegisterSuccessActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        success.findViewById<View>(R.id.start).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(success).nextStartedActivity.component?.className)
    }

    @Test
    fun wrongCaptchaIsRefusedAndAskedAgain() {
        val phone = StandIns.newPhone()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        fill(activity, phone)
        var first = ""
        // The captcha alphabet has no O, so this never matches.
        StandIns.answerCaptcha(activity.findViewById(R.id.get_code)) { first = StandIns.captcha(phone); "OOOO" }

        StandIns.toasted(activity.getString(R.string.code_check_failure))
        assertEquals(activity.getString(R.string.code_check_failure), ShadowToast.getTextOfLatestToast())
        // After the refusal a fresh captcha must be issued, and get_code must be usable again.
        StandIns.idleUntil("new captcha") { StandIns.captcha(phone) != first }
        assertTrue(activity.findViewById<View>(R.id.get_code).isEnabled)
    }

    @Test
    fun wrongSmsCodeAndInvalidInputAreRefused() {
        val phone = StandIns.newPhone()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // 1234 is not the code issued for this phone, so registration must fail with the server's
        // message.
        fill(activity, phone, "1234")
        activity.findViewById<View>(R.id.register).performClick()
        StandIns.toasted("wrong or expired SMS code")
        assertEquals("wrong or expired SMS code", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(UserDao.getSavedUser())

        // An invalid phone shows its error; neither the captcha nor the registration is asked for.
        activity.findViewById<EditText>(R.id.phone).setText("12345678901")
        activity.findViewById<View>(R.id.get_code).performClick()
        activity.findViewById<View>(R.id.register).performClick()
        assertEquals("*" + activity.getString(R.string.register_phone_check_format),
            activity.findViewById<TextView>(R.id.phone_error).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        // get_code is disabled while the phone is invalid.
        assertFalse(activity.findViewById<View>(R.id.get_code).isEnabled)
        // Idles long enough for any dialog to appear before checking that none is showing. A null
        // latest dialog also passes, because null is not equal to true.
        StandIns.idleFor(300)
        assertNotEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
    }
}

/*
 * Drives the forgotten-password screen end to end against the backend reached through StandIns. A
 * registered user's phone and a new password are typed, then an SMS code is entered and start is
 * tapped. forget and submit must run in that order, because submit only fills the code and taps
 * start on a screen that forget has already filled. One test follows the success screen to login
 * and checks that only the new password is accepted. The other checks code validation and the
 * ending used when the screen is opened from the profile.
 */
package com.tordevo.yuelianjia

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tordevo.yuelianjia.ui.login.ForgetPasswordActivity
import com.tordevo.yuelianjia.ui.login.LoginActivity
import com.tordevo.yuelianjia.ui.login.ResetPasswordSuccessActivity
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
class AccountResetPasswordTest {

    private fun forget(phone: String, password: String, intent: Intent? = null): ForgetPasswordActivity {
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.phone).setText(phone)
        activity.findViewById<EditText>(R.id.password).setText(password)
        return activity
    }

    private fun submit(activity: ForgetPasswordActivity, code: String) {
        activity.findViewById<EditText>(R.id.code).setText(code)
        activity.findViewById<View>(R.id.start).performClick()
    }

    @Test
    fun resetWithSmsCodeThenOnlyTheNewPasswordLogsIn() {
        val user = StandIns.register()
        val activity = forget(user.phone, "new12345")
        // The code comes through the get-code button's dialog flow, so the SMS is really requested
        // for this phone before it is submitted.
        submit(activity, StandIns.smsCodeThroughDialog(activity.findViewById(R.id.get_code), user.phone))

        StandIns.idleUntil("reset") { activity.isFinishing }
        // The reset screen starts the success screen as it finishes, and the intent it recorded is
        // used to build that screen.
        val success = Robolectric.buildActivity(ResetPasswordSuccessActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        success.findViewById<View>(R.id.start).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(success).nextStartedActivity.component?.className)

        // The old password must be refused with a toast and its login screen left open, while the
        // new password closes its screen.
        val old = StandIns.logIn(user.phone, user.password)
        StandIns.toasted("wrong account or password")
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        val new = StandIns.logIn(user.phone, "new12345")
        StandIns.idleUntil("login") { new.isFinishing }
        assertFalse(old.isFinishing)
    }

    @Test
    fun shortOrWrongCodeIsRefusedAndFromMyDetailEndsWithToast() {
        val user = StandIns.register()
        val intent = Intent().putExtra("from_my_detail", true)
        val activity = forget(user.phone, "new12345", intent)
        // Two digits is too short. The screen rejects it itself with a starred inline error, and
        // the loading view stays hidden.
        submit(activity, "12")
        assertEquals("*" + activity.getString(R.string.register_code_check_empty),
            activity.findViewById<TextView>(R.id.code_error).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)

        // A well-formed but wrong code is refused with the backend's message, and the screen stays
        // open.
        submit(activity, "000000")
        StandIns.toasted("wrong or expired SMS code")
        assertEquals("wrong or expired SMS code", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Here the real code is read directly instead of going through the dialog flow.
        submit(activity, StandIns.smsCode(user.phone))
        StandIns.idleUntil("reset") { activity.isFinishing }
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast())
        // With from_my_detail set, the reset ends with a success toast and no success screen. The
        // stored password is then read straight from the backend state.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(StandIns.state()["users"].asJsonObject[user.id].asJsonObject["password"].asString == "new12345")
    }
}

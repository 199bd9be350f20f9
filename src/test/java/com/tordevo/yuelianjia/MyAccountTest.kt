/*
 * Tests changing the phone, email and password from the profile against the backend reached
 * through StandIns. open goes to the My tab, then the profile, then the given row, so the row id
 * must be on the profile screen. stored reads the user's record back from the backend to show what
 * was really saved. Phone and email changes need a picture code before an SMS code is sent. The
 * tests check that a wrong answer at either step leaves the record unchanged. tearDown calls
 * StandIns.endTraffic after each test.
 */
package com.tordevo.yuelianjia

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.ui.login.ForgetPasswordActivity
import com.tordevo.yuelianjia.ui.my.content.ModifyEmailFragment
import com.tordevo.yuelianjia.ui.my.content.ModifyPasswordFragment
import com.tordevo.yuelianjia.ui.my.content.ModifyPhoneFragment
import com.tordevo.yuelianjia.ui.my.content.MyDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Changing the phone, email and password from My > profile. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    @After
    fun tearDown() = StandIns.endTraffic()

    private fun open(row: Int): MainActivity {
        val app = StandIns.openMain(R.id.navigation_mys)
        app.tap(R.id.info_click)
        app.tap(row)
        return app
    }

    /**
     * Throws through !! if the backend returns no body for the id.
     */
    private fun stored(id: String): JsonObject = StandIns.api("proprietor/findById", "id" to id)!!.asJsonObject

    private fun smsCode(app: MainActivity, phone: String) = StandIns.smsCodeThroughDialog(app.findViewById(R.id.get_code), phone)

    /** The change-phone screen with a new phone and the user's password typed in. */
    private fun phoneScreen(): Triple<User, MainActivity, String> {
        val user = StandIns.signedIn()
        val app = open(R.id.modify_phone)
        val phone = StandIns.newPhone()
        app.type(R.id.new_phone, phone)
        app.type(R.id.password, user.password)
        return Triple(user, app, phone)
    }

    @Test
    fun newPhoneLogsInAfterCaptchaAndSmsCode() {
        // phoneScreen has already typed the new phone and the current password.
        val (user, app, phone) = phoneScreen()
        app.type(R.id.code, smsCode(app, phone))
        app.tap(R.id.start)

        StandIns.idleUntil("back on the profile") { app.screen() is MyDetailFragment }
        // The login with the new phone and unchanged password is made against the backend, unlike
        // StandIns.refusal, which is used where a login has to fail.
        StandIns.api("proprietor/login", "account" to phone, "password" to user.password, post = true)
        StandIns.idleUntil("saved user updated") { UserDao.getSavedUser()!!.phone == phone }
    }

    @Test
    fun wrongPictureOrSmsCodeDoesNotChangeThePhone() {
        val (user, app, phone) = phoneScreen()

        // A wrong picture code is refused and a new picture is fetched for the same phone
        var first = ""
        // The answer lambda records the picture shown before answering with a code that cannot
        // match. The next wait can then tell when a new picture has arrived.
        val dialog = StandIns.answerCaptcha(app.findViewById(R.id.get_code)) { first = StandIns.captcha(phone); "????" }
        StandIns.toasted(app.getString(R.string.code_check_failure))
        StandIns.idleUntil("new picture") { StandIns.captcha(phone) != first }
        assertTrue(dialog.isShowing)

        // A wrong SMS code is refused with the backend's message
        dialog.findViewById<TextView>(R.id.image_code).text = StandIns.captcha(phone)
        dialog.findViewById<View>(R.id.start).performClick()
        StandIns.toasted(app.getString(R.string.send_code_successfully))
        // Picks an SMS code that is sure to be wrong. If the real code is 000000, 111111 is used;
        // otherwise 000000 is used.
        app.type(R.id.code, if (StandIns.sms(phone) == "000000") "111111" else "000000")
        app.tap(R.id.start)
        // Waits for any toast other than the sent-code one, which will be the backend's refusal.
        StandIns.idleUntil("refusal shown") { ShadowToast.getTextOfLatestToast() != app.getString(R.string.send_code_successfully) }
        assertTrue(app.screen() is ModifyPhoneFragment)
        // The backend record must still hold the original phone.
        assertEquals(user.phone, stored(user.id)["phone"].asString)
    }

    @Test
    fun emailChangesWithSmsCodeToTheSavedPhone() {
        val user = StandIns.signedIn()
        val app = open(R.id.modify_email)
        app.type(R.id.email, "neo@example.org")
        val code = smsCode(app, user.phone)

        // A wrong code is tried first, chosen the same way as in the phone test. The screen must
        // stay on the email form before the right code is typed.
        app.type(R.id.code, if (code == "000000") "111111" else "000000")
        app.tap(R.id.start)
        StandIns.idleUntil("wrong code refused") { ShadowToast.getTextOfLatestToast() != app.getString(R.string.send_code_successfully) }
        assertTrue(app.screen() is ModifyEmailFragment)

        app.type(R.id.code, code)
        app.tap(R.id.start)
        StandIns.idleUntil("back on the profile") { app.screen() is MyDetailFragment }
        // The record is checked on the backend, and the profile must show the new email too.
        assertEquals("neo@example.org", stored(user.id)["email"].asString)
        StandIns.idleUntil("email shown") { app.text(R.id.email) == "neo@example.org" }
    }

    @Test
    fun wrongPictureCodeForEmailFetchesANewPictureForTheSavedPhone() {
        val user = StandIns.signedIn()
        val app = open(R.id.modify_email)
        var first = ""
        val dialog = StandIns.answerCaptcha(app.findViewById(R.id.get_code)) { first = StandIns.captcha(user.phone); "????" }
        StandIns.toasted(app.getString(R.string.code_check_failure))
        // The new picture is fetched for the saved phone, because the email form has no phone
        // field of its own.
        StandIns.idleUntil("new picture") { StandIns.captcha(user.phone) != first }
        assertTrue(dialog.isShowing)
    }

    @Test
    fun newPasswordLogsInAndForgotOpensReset() {
        val user = StandIns.signedIn()
        val app = open(R.id.modify_password)
        app.type(R.id.origin_password, user.password)
        app.type(R.id.new_password, "xyz98765")
        app.type(R.id.comfirm_password, "xyz98765")
        app.tap(R.id.start)
        StandIns.idleUntil("back on the profile") { app.screen() is MyDetailFragment }
        StandIns.api("proprietor/login", "account" to user.phone, "password" to "xyz98765", post = true)

        // The profile is showing again, so the row can be tapped directly. forget must start
        // ForgetPasswordActivity with from_my_detail true, which selects the toast ending tested
        // in AccountResetPasswordTest.
        app.tap(R.id.modify_password)
        app.tap(R.id.forget)
        val reset = shadowOf(app).nextStartedActivity
        assertEquals(ForgetPasswordActivity::class.java.name, reset.component?.className)
        assertTrue(reset.getBooleanExtra("from_my_detail", false))
    }

    @Test
    fun wrongOldPasswordIsRefused() {
        val user = StandIns.signedIn()
        val app = open(R.id.modify_password)
        app.type(R.id.origin_password, "wrong1234")
        app.type(R.id.new_password, "xyz98765")
        app.type(R.id.comfirm_password, "xyz98765")
        app.tap(R.id.start)
        // The refusal toast comes from the backend. The screen stays put, and the unchanged
        // password still logs in.
        StandIns.toasted("the old password is wrong")
        assertTrue(app.screen() is ModifyPasswordFragment)
        StandIns.api("proprietor/login", "account" to user.phone, "password" to user.password, post = true)
    }
}

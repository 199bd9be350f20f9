/*
 * Robolectric tests for switching the app language. The language set screen is opened from a
 * LoginActivity's language row, a row is tapped, and the intent it starts is used to build the
 * next LoginActivity. Each step checks the sign-in button's text and the language query parameter
 * that a freshly built login request would carry. A third test checks that opening the screen with
 * the setting_language extra leads to MainActivity.
 */
package com.tordevo.yuelianjia

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tordevo.yuelianjia.logic.data.LoginRepository
import com.tordevo.yuelianjia.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountLanguageTest {

    /** The language a request made now carries. */
    private fun requestLanguage() =
        LoginRepository().login("13800138000", "abc12345", "true").request().url().queryParameter("language")

    /** Opens the language screen from the activity's language row, picks a row, returns what it starts. */
    private fun pick(from: Activity, row: Int): Intent {
        from.findViewById<View>(R.id.language).performClick()
        // LanguageSetActivity is built from the intent the language row started, so it sees that
        // intent's extras.
        val set = Robolectric.buildActivity(LanguageSetActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        set.findViewById<View>(row).performClick()
        // The result is what the language screen started after the pick, which callers use to
        // launch the next LoginActivity.
        return shadowOf(set).nextStartedActivity
    }

    private fun login(intent: Intent? = null) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    private fun signInText(activity: Activity) = activity.findViewById<TextView>(R.id.login).text.toString()

    @Test
    fun switchToChineseAndBackToEnglish() {
        val english = login()
        assertEquals("Sign in", signInText(english))
        // request() only builds the request without sending it, so the parameter shows the
        // language in effect at this moment.
        assertEquals("en", requestLanguage())

        val chinese = login(pick(english, R.id.language_zh))
        assertEquals("登录", signInText(chinese))
        assertEquals("zh_CN", requestLanguage())

        assertEquals("Sign in", signInText(login(pick(chinese, R.id.language_en))))
        assertEquals("en", requestLanguage())
    }

    @Test
    fun hongKongAsksInSimplifiedChineseAndAutoFollowsTheSystem() {
        login(pick(login(), R.id.language_zh_hk))
        // Picking language_zh_hk still makes requests ask for zh_CN.
        assertEquals("zh_CN", requestLanguage())

        val auto = login(pick(login(), R.id.language_auto))
        assertEquals("Sign in", signInText(auto))
        // language_auto follows the test's system language, which shows English here, so requests
        // carry en again.
        assertEquals("en", requestLanguage())
    }

    @Test
    fun fromSettingsItReturnsToMain() {
        // With setting_language true, a pick starts MainActivity instead of returning to login.
        val intent = Intent().putExtra("setting_language", true)
        val set = Robolectric.buildActivity(LanguageSetActivity::class.java, intent).setup().get()
        set.findViewById<View>(R.id.language_en).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(set).nextStartedActivity.component?.className)
    }
}

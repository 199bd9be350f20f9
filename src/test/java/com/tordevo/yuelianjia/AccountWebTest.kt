/*
 * Checks that the privacy and agreement rows open WebActivity with the right title and URL, and
 * how its back handling behaves. open taps a row on any screen and builds the WebActivity from the
 * intent that tap recorded. It therefore only works for rows that start that activity.
 */
package com.tordevo.yuelianjia

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.tordevo.yuelianjia.ui.WebActivity
import com.tordevo.yuelianjia.ui.login.LoginActivity
import com.tordevo.yuelianjia.ui.login.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountWebTest {

    /** Taps the row and opens the WebActivity it starts. */
    private fun open(from: android.app.Activity, row: Int): WebActivity {
        from.findViewById<View>(row).performClick()
        return Robolectric.buildActivity(WebActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun privacyAndAgreementOpenWithTheirTitles() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Each case is a four-item list destructured by position. Its items are typed Any, hence
        // the casts below.
        for ((from, row, title, url) in listOf(
            listOf(login, R.id.privacy, R.string.privacy_title, PRIVACY_URL),
            listOf(register, R.id.agreement, R.string.agreement_title, AGREEMENT_URL))) {
            val web = open(from as android.app.Activity, row as Int)
            assertEquals(web.getString(title as Int), web.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web)).lastLoadedUrl)
            // The in-page back button closes the screen directly.
            web.findViewById<View>(R.id.back).performClick()
            assertTrue(web.isFinishing)
        }
    }

    @Test
    fun systemBackWalksPageHistoryBeforeClosing() {
        val web = open(Robolectric.buildActivity(LoginActivity::class.java).setup().get(), R.id.agreement)
        val history = shadowOf(web.findViewById<WebView>(R.id.web))
        // Two entries are pushed so the first back press has a page to return to. Only the second
        // press, with no history left, finishes the screen.
        history.pushEntryToHistory(AGREEMENT_URL)
        history.pushEntryToHistory("http://example.invalid/next")
        web.onBackPressed()
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}

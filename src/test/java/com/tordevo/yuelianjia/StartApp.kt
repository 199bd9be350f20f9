/*
 * Runs the app under Robolectric from its launcher activity and prints the visible text of each
 * screen it reaches. A dialog still showing on the launcher is answered by tapping its start
 * button. Each screen's next started activity is then built and printed in turn, until one starts
 * nothing more.
 */
package com.tordevo.yuelianjia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as a device would, with Robolectric as the host: builds the launcher activity, lets
 * it run and prints each screen it reaches. Not part of the test suite; README names the command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        print(launcher)
        // A dialog that was shown and then dismissed still comes back here, so it is answered only
        // while it shows.
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("Dialog ${dialog.javaClass.simpleName}:")
            print(dialog.window!!.decorView, "  ")
            println("(the user agrees)")
            dialog.findViewById<View>(R.id.start).performClick()
        }
        var intent = shadowOf(launcher).nextStartedActivity
        while (intent != null) {
            val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            // This gives the screen two seconds of main-looper work, such as answered requests,
            // before its views are printed.
            StandIns.idleFor(2000)
            print(next)
            // Only the first activity each screen started is followed.
            intent = shadowOf(next).nextStartedActivity
        }
    }

    private fun print(activity: Activity) {
        println("Screen ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}:")
        print(activity.window.decorView, "  ")
    }

    private fun print(view: View, indent: String) {
        // A view that is not visible is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}

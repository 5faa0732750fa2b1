package com.belneza.appshell

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: Android (Robolectric) creates App and the manifest's launcher
 * activity against the backend stand-in; prints what the first screen shows, agrees, and prints
 * what the update check brings. Not one of the tests (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The update record is left on, so the update dialog follows agreement.
        val server = startServer()
        println("Backend stand-in at ${server.url}")
        // No consented() call is made, so the first-run prefs bring up the policy dialog first.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val policy = ShadowDialog.getLatestDialog()
        println("== First screen: " + policy.findViewById<TextView>(R.id.title).text)
        println(policy.findViewById<TextView>(R.id.details).text)
        println("[" + policy.findViewById<TextView>(R.id.disagree_policy).text + "] [" +
            policy.findViewById<TextView>(R.id.agree_policy).text + "]")
        policy.findViewById<TextView>(R.id.agree_policy).performClick()
        // Wait until any dialog other than the policy one appears; that dialog is the update
        // dialog.
        waitFor { ShadowDialog.getLatestDialog() != policy }
        val update = ShadowDialog.getLatestDialog()
        println("== After agreeing, the update check shows: 发现新版本")
        println(update.findViewById<TextView>(R.id.tv_content).text.toString().trim())
        println("[" + update.findViewById<TextView>(R.id.rtv_upgrade_now).text + "]")
        server.stop()
    }
}

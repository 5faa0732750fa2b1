/*
 * Robolectric tests of the first-start consent dialog in MainActivity, run against a local server
 * that is started fresh for each test. Agreeing closes the dialog, stores first_run as false and
 * is followed by an update dialog, and a second start skips consent. Disagreeing finishes the
 * activity. Each clickable span in the dialog text opens WebViewActivity on its own page.
 */
package com.belneza.appshell

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import mall.MallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The consent dialog of a first start and the two policy pages it links to.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private lateinit var server: MallServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun agreeStoresConsentAndRunsTheUpdateCheck() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        val details = dialog.findViewById<TextView>(R.id.details).text.toString()
        assertTrue(details.startsWith("欢迎使用贝尔商城"))
        assertTrue(details.contains("《用户服务协议》和《隐私政策》"))

        dialog.findViewById<TextView>(R.id.agree_policy).performClick()
        assertFalse(dialog.isShowing)
        // Read from the prefs file named app, not the default one.
        val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("first_run", true))
        // The update dialog comes after a network reply, so the test polls until a newer dialog
        // replaces the consent one.
        waitFor { ShadowDialog.getLatestDialog() != dialog }
        val update = ShadowDialog.getLatestDialog()
        assertTrue(update.findViewById<TextView>(R.id.rtv_upgrade_now) != null)

        // A later start shows no consent dialog: the update check runs at once.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Compared against update because the new activity's dialog is a different instance.
        waitFor { ShadowDialog.getLatestDialog() != update }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.rtv_upgrade_now) != null)
    }

    @Test
    fun disagreeFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.disagree_policy).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyLinksOpenTheirPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val details = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.details)
        val text = details.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Each span is clicked in turn and its started intent is consumed, so the loaded urls come
        // back in span order.
        val urls = spans.map { span ->
            span.onClick(details)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            // Launching the page from the captured intent checks that the url extra is actually
            // loaded, not just passed along.
            val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            page.webView().lastLoadedUrl()
        }
        // The service terms page comes first, matching the order of the links in the text.
        assertEquals(listOf("https://mall.example/shop/api/page/userServicePage",
            "https://mall.example/shop/api/page/privateUserpage"), urls)
    }
}

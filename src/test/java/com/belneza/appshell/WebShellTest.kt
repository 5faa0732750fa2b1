/*
 * Exercises MainActivity's WebView shell: which H5 page loads for a saved cookie, and how cookies
 * flow between CookieManager, the app's prefs and SPUtils. It also covers back-button handling and
 * lifecycle forwarding to the WebView. Bridge calls go straight to the object the activity
 * registered under "android". Login and logout finish the activity and start a new one, which
 * restarted launches so its page can be checked. The server runs with its update switched off, so
 * each launch goes straight to a page.
 */
package com.belneza.appshell

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import com.belneza.appshell.config.H5Url
import com.blankj.utilcode.util.SPUtils
import com.umeng.commonsdk.UMConfigure
import mall.MallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The web shell and the android bridge that its H5 page calls.
 */
@RunWith(RobolectricTestRunner::class)
class WebShellTest {
    /**
     * The origin under which the page's cookies are set and read.
     */
    private val mall = "https://mall.shop.example"
    private lateinit var server: MallServer

    @Before
    fun setUp() {
        server = startServerWithoutUpdate()
    }

    @After
    fun tearDown() {
        server.stop()
        clearSingletons()
    }

    private fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // launch returns only once the WebView has loaded a url, since choosing the page can wait
        // on a request.
        waitFor { controller.get().webView().lastLoadedUrl() != null }
        return controller
    }

    private fun bridge(activity: MainActivity) =
        shadowOf(activity.webView()).getJavascriptInterface("android") as MainActivity.AndroidInterface

    /**
     * The activity that the bridge started in place of [activity], launched.
     */
    private fun restarted(activity: MainActivity): MainActivity {
        // The bridge finishes the old activity and starts its replacement; the started intent is
        // replayed into a fresh controller.
        waitFor { activity.isFinishing }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return launch(intent).get()
    }

    @Test
    @Config(shadows = [DebuggingShadowWebView::class])
    fun webShell() {
        // A saved Token cookie selects the home page and is copied into CookieManager for the mall
        // origin.
        consented("Token=abc")
        val controller = launch()
        val activity = controller.get()
        val webView = activity.webView()
        assertEquals(false, DebuggingShadowWebView.debugging)
        assertEquals(H5Url.URL_HOME, webView.lastLoadedUrl())
        assertEquals("Token=abc", CookieManager.getInstance().getCookie(mall))
        assertTrue(webView.settings.userAgentString.endsWith(" android_app"))

        CookieManager.getInstance().setCookie(mall, "Token=next")
        // Page finish copies the cookie string back into prefs and puts only the Token value into
        // SPUtils.
        shadowOf(webView).webViewClient.onPageFinished(webView, H5Url.URL_HOME)
        assertEquals("Token=next", activity.getSharedPreferences("app", Context.MODE_PRIVATE).getString("cookie", null))
        assertEquals("next", SPUtils.getInstance().getString("Token"))

        shadowOf(webView).pushEntryToHistory(H5Url.URL_HOME)
        shadowOf(webView).pushEntryToHistory("$mall/html/h5/#/mine")
        // With history, the back key goes back inside the WebView instead of leaving.
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // With no history left, the first press only warns, and the next press finishes the
        // activity.
        assertEquals("再按一次退出贝尔商城", latestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        controller.resume()
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        controller.pause().stop().destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }

    @Test
    fun loginSavesTheTokenAndRestartsOnTheHomePage() {
        consented()
        val activity = launch().get()
        assertEquals(H5Url.URL_LOGIN, activity.webView().lastLoadedUrl())
        CookieManager.getInstance().setCookie(mall, "sid=7")
        CookieManager.getInstance().setCookie(mall, "Token=tok123")
        bridge(activity).callLogin()
        val home = restarted(activity)
        // The whole cookie string is saved, while only the Token value goes to SPUtils. Login also
        // records consent and initialises UMConfigure.
        assertEquals("sid=7; Token=tok123", activity.getSharedPreferences("app", Context.MODE_PRIVATE).getString("cookie", null))
        assertEquals("tok123", SPUtils.getInstance().getString("Token"))
        assertTrue(SPUtils.getInstance().getBoolean("argee_privacy"))
        assertTrue(UMConfigure.getInitStatus())
        assertEquals(H5Url.URL_HOME, home.webView().lastLoadedUrl())
    }

    @Test
    fun logoutForgetsTheTokenAndRestartsOnTheLoginPage() {
        consented("Token=abc")
        SPUtils.getInstance().put("Token", "abc")
        val activity = launch().get()
        CookieManager.getInstance().removeAllCookies(null)
        bridge(activity).callLogout()
        val login = restarted(activity)
        // Logout drops the saved cookie and empties the Token, so the new activity opens the login
        // page.
        assertNull(activity.getSharedPreferences("app", Context.MODE_PRIVATE).getString("cookie", null))
        assertEquals("", SPUtils.getInstance().getString("Token"))
        assertEquals(H5Url.URL_LOGIN, login.webView().lastLoadedUrl())
    }

    @Test
    fun openUrlStartsAViewIntent() {
        consented()
        val activity = launch().get()
        bridge(activity).callOpenUrl("https://example.org/page")
        // The intent is not started during the bridge call itself, so the test polls for it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/page", intent.dataString)
    }
}

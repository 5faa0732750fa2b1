/*
 * Checks what MainActivity does at start with the version record the server returns. A newer,
 * enabled record brings the update dialog; otherwise the H5 page loads, the login page without a
 * saved cookie and home with a Token cookie. The start helper rebuilds the server from an edited
 * copy of the record each time, so one test can start several times. It tells a new dialog from an
 * earlier one by comparing against the dialog present before. The last two tests show UpdateDialog
 * directly and follow its download to the install intent or to a failure toast.
 */
package com.belneza.appshell

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belneza.appshell.base.bean.LastVersionTipsResp
import com.belneza.appshell.config.H5Url
import com.belneza.appshell.view.UpdateDialog
import com.drake.net.NetConfig
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.sun.net.httpserver.HttpServer
import mall.MallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

/**
 * The update check at start and the update dialog.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * Nullable because a test may stop its server itself or use a different backend; tearDown
     * stops whatever is left.
     */
    private var server: MallServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Starts after consent against a server whose version record is changed by [edit]; returns the
     * update dialog, or null when the H5 page was loaded instead (its url in [loaded]).
     */
    private fun start(cookie: String? = null, loaded: MutableList<String?> = mutableListOf(),
                      edit: (android: com.google.gson.JsonObject, version: com.google.gson.JsonObject) -> Unit = { _, _ -> }): Dialog? {
        // The previous start's server is stopped before being replaced, since one test can call
        // start several times.
        server?.stop()
        val data = MallServer.load()
        val version = data.getAsJsonObject("version")
        edit(version.getAsJsonObject("content1").getAsJsonObject("android"), version)
        server = startServer(data)
        consented(cookie)
        val before = ShadowDialog.getLatestDialog()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Either outcome ends the wait: a dialog other than the earlier one, or the WebView's
        // first loaded url.
        waitFor { ShadowDialog.getLatestDialog() != before || activity.webView().lastLoadedUrl() != null }
        loaded.add(activity.webView().lastLoadedUrl())
        // A dialog that is the same one as before counts as none.
        return ShadowDialog.getLatestDialog().takeIf { it != before }
    }

    @Test
    fun newerVersionShowsTheUpdateDialogElseThePageLoads() {
        assertTrue(start()!!.findViewById<View>(R.id.rtv_upgrade_now) != null)
        val urls = mutableListOf<String?>()
        assertNull(start(loaded = urls) { android, _ -> android.addProperty("is_switch", "0") })
        // Even with the update switched on, an empty download_url keeps the dialog away, and the
        // Token cookie sends the page to home.
        assertNull(start("Token=abc", urls) { _, version -> version.addProperty("download_url", "") })
        // The first start used its own default list, so only these two page loads are recorded.
        assertEquals(listOf(H5Url.URL_LOGIN, H5Url.URL_HOME), urls)
    }

    @Test
    fun aFailedRequestLoadsThePage() {
        // Started and stopped at once, the server leaves the host pointing at a closed port, so
        // the request fails.
        server = startServer().also { it.stop() }
        consented()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.webView().lastLoadedUrl() != null }
        assertEquals(H5Url.URL_LOGIN, activity.webView().lastLoadedUrl())
        // The server is already stopped, so the field is cleared and tearDown skips it.
        server = null
    }

    @Test
    fun aSuccessWithoutDataLoadsThePage() {
        // Port 0 takes a free port, and every path answers status "0" with a null data field.
        val backend = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = """{"status":"0","msg":"","data":null}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        NetConfig.host = "http://127.0.0.1:${backend.address.port}"
        consented()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.webView().lastLoadedUrl() != null }
        assertEquals(H5Url.URL_LOGIN, activity.webView().lastLoadedUrl())
        backend.stop(0)
    }

    @Test
    fun versionComparison() {
        fun newer(version: String) = start { android, _ -> android.addProperty("version", version) } != null
        assertTrue(newer("1.1.4.1"))
        assertTrue(newer("1.2"))
        assertTrue(newer("2.0.0"))
        assertEquals(false, newer("1.1.4"))
        assertEquals(false, newer("1.1.4.0"))
        assertEquals(false, newer("1.1.3.9"))
        assertEquals(false, newer("1.1"))
    }

    private fun updateDialog(downloadUrl: String): Pair<MainActivity, Dialog> {
        server = startServer()
        consented()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The record is round-tripped through Gson into the response type, so UpdateDialog gets
        // the server's own fields with only the download address replaced.
        val resp = Gson().fromJson(Gson().toJson(MallServer.load().get("version")), LastVersionTipsResp::class.java)
        resp.download_url = server!!.url + downloadUrl
        XPopup.Builder(activity).asCustom(UpdateDialog(activity, resp)).show()
        return activity to ShadowDialog.getLatestDialog()
    }

    @Test
    fun upgradeDownloadsAndInstalls() {
        val (activity, dialog) = updateDialog("/files/app.apk")
        assertEquals("1. 资料下载更稳定\n\n2. 修复已知问题", dialog.findViewById<TextView>(R.id.tv_content).text.toString().trim())
        dialog.findViewById<View>(R.id.rtv_upgrade_now).performClick()
        val install = dialog.findViewById<View>(R.id.rtv_install)
        waitFor { install.visibility == View.VISIBLE }
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tv_pb).text)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rtv_upgrade_now).visibility)
        // Drains activities started earlier, so the next one read is the install intent.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        install.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The apk is handed over through the FileProvider's external_cache root.
        assertEquals("content://com.belneza.appshell.fileprovider/external_cache/app.apk", intent.data.toString())
    }

    @Test
    fun failedDownloadToastsAndOffersTheUpgradeAgain() {
        val (_, dialog) = updateDialog("/files/missing.apk")
        val upgrade = dialog.findViewById<View>(R.id.rtv_upgrade_now)
        upgrade.performClick()
        waitFor { latestToast() != null }
        // A missing file fails the download, and the upgrade button stays visible for another try.
        assertEquals("下载失败，请重试", latestToast())
        assertEquals(View.VISIBLE, upgrade.visibility)
    }
}

package com.belneza.appshell

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.drake.net.NetConfig
import com.google.gson.JsonObject
import androidx.core.content.FileProvider
import com.belneza.appshell.study.downloadhandle.DocumentControllerV2
import com.blankj.utilcode.util.SPUtils
import com.liulishuo.okdownload.OkDownloadProvider
import mall.MallServer
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the mall stand-in and points the network layer's base address at it.
 */
fun startServer(data: JsonObject = MallServer.load()): MallServer =
    MallServer(data).start().also { NetConfig.host = it.url }

/**
 * The app started after consent and login, its update check done. Creates the download
 * library's provider first, which Android creates at start from the manifest and Robolectric only
 * when it is first asked for.
 */
fun startLoggedIn(): MainActivity {
    // This must be created before the activity, since downloads need the provider to exist.
    Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.belneza.appshell.com.liulishuo.okdownload")
    // This stores the token that a login would save, so the app starts as logged in.
    SPUtils.getInstance().put("Token", "tok")
    consented()
    // setup() runs create, start and resume before the activity is returned.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Runs the main looper, frames included, until the condition holds; requests and downloads
 * answer from other threads.
 */
fun waitFor(condition: () -> Boolean) {
    // 10 seconds, counted in nanoseconds.
    val end = System.nanoTime() + 10_000_000_000
    while (!condition()) {
        // Throws IllegalStateException once the deadline passes with the condition still false.
        check(System.nanoTime() < end) { "timed out" }
        // This advances the paused main looper's clock, running posted and delayed tasks and
        // frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The pause gives worker threads time to post their results.
        Thread.sleep(10)
    }
}

/**
 * The first view of type T in the tree, depth first.
 */
fun <T : View> View.find(type: Class<T>): T? {
    // Pre-order search: a matching view wins over its children.
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
    return null
}

/**
 * Throws if the window holds no WebView.
 */
fun Activity.webView(): WebView = window.decorView.find(WebView::class.java)!!

fun WebView.lastLoadedUrl(): String? = shadowOf(this).lastLoadedUrl

/**
 * Prefs of a start after consent, with or without a saved cookie.
 */
fun consented(cookie: String? = null) {
    // commit() writes synchronously, so an activity built next reads these values; a null cookie
    // removes the key.
    RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE).edit()
        .putBoolean("first_run", false).putString("cookie", cookie).commit()
}

/**
 * The text of the latest toast, whether made with Toast.makeText or with a view of its own.
 */
fun latestToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
    toast.view?.find(TextView::class.java)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
}

/**
 * The stand-in with its version record switched off, so a start loads the H5 page at once.
 */
fun startServerWithoutUpdate(): MallServer = startServer(MallServer.load().apply {
    // With is_switch "0", the start skips the update dialog and loads the H5 page.
    getAsJsonObject("version").getAsJsonObject("content1").getAsJsonObject("android").addProperty("is_switch", "0")
})

/**
 * Clears what outlives a test's application: SPUtils' cached preferences and the download
 * controller's tasks.
 */
fun clearSingletons() {
    // true commits at once, before the next test reads the prefs.
    SPUtils.getInstance().clear(true)
    DocumentControllerV2.instance.release()
    // FileProvider keeps the roots of the first test's folders.
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
}

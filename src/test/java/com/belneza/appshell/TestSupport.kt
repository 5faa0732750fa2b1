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
import mall.MallServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the mall stand-in and points the network layer's base address at it.
 */
fun startServer(data: JsonObject = MallServer.load()): MallServer =
    MallServer(data).start().also { NetConfig.host = it.url }

/**
 * Runs the main looper until the condition holds; requests and downloads answer from other threads.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * The first view of type T in the tree, depth first.
 */
fun <T : View> View.find(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
    return null
}

fun Activity.webView(): WebView = window.decorView.find(WebView::class.java)!!

fun WebView.lastLoadedUrl(): String? = shadowOf(this).lastLoadedUrl

/**
 * Prefs of a start after consent, with or without a saved cookie.
 */
fun consented(cookie: String? = null) {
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
    getAsJsonObject("version").getAsJsonObject("content1").getAsJsonObject("android").addProperty("is_switch", "0")
})

/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: only the members the
 * app calls, over a plain android.webkit.WebView and the platform CookieManager.
 */
package com.just.agentweb

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

class AgentWeb private constructor(val webView: WebView) {
    val jsInterfaceHolder = JsInterfaceHolder()
    val agentWebSettings = AgentWebSettings()
    val urlLoader = UrlLoader()
    val webLifeCycle = WebLifeCycle()

    /**
     * Goes back in the page history; false when there is nothing to go back to.
     */
    fun back(): Boolean {
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    inner class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        fun addJavaObject(name: String, any: Any): JsInterfaceHolder {
            webView.addJavascriptInterface(any, name)
            return this
        }
    }

    inner class AgentWebSettings {
        val webSettings: WebSettings get() = webView.settings
    }

    inner class UrlLoader {
        fun loadUrl(url: String) = webView.loadUrl(url)
    }

    inner class WebLifeCycle {
        fun onPause() = webView.onPause()

        fun onResume() = webView.onResume()

        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    class AgentBuilder(private val activity: Activity) {
        private lateinit var parent: ViewGroup
        private lateinit var layoutParams: ViewGroup.LayoutParams
        private var indicator = false
        private var client: android.webkit.WebViewClient = WebViewClient()

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        /**
         * A thin progress bar over the page while it loads.
         */
        fun useDefaultIndicator() = apply { indicator = true }

        fun setWebViewClient(client: WebViewClient) = apply { this.client = client }

        @SuppressLint("SetJavaScriptEnabled")
        fun createAgentWeb(): PreAgentWeb {
            val webView = WebView(activity)
            // Only these two settings change here. AgentWeb's default settings also set the cache
            // mode, zoom, file access and more.
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = client
            parent.addView(webView, layoutParams)
            if (indicator) {
                val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
                // The bar goes into the given parent after the WebView, so its place depends on
                // that parent: over the page in a FrameLayout, below it in a vertical
                // LinearLayout. AgentWeb puts its own frame around the page for the indicator.
                parent.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (2 * activity.resources.displayMetrics.density).toInt()))
                webView.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        bar.progress = newProgress
                        bar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                    }
                }
            }
            return PreAgentWeb(AgentWeb(webView))
        }
    }

    class PreAgentWeb(private val agentWeb: AgentWeb) {
        fun ready() = this

        fun get() = agentWeb
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = AgentBuilder(activity)
    }
}

open class WebViewClient : android.webkit.WebViewClient()

object AgentWebConfig {
    /**
     * Sets each "name=value" of a cookie string ("a=1; b=2") for the url.
     */
    @JvmStatic
    fun syncCookie(url: String, cookies: String?) {
        val manager = CookieManager.getInstance()
        cookies?.split(";")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach {
            manager.setCookie(url, it)
        }
        manager.flush()
    }

    @JvmStatic
    fun getCookiesByUrl(url: String): String? = CookieManager.getInstance().getCookie(url)
}

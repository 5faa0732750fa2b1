/*
 * Hosts one web page in an AgentWeb view placed inside the root of the main activity layout, and
 * loads the url extra once in onCreate. The lifecycle callbacks forward to the web view's
 * lifecycle, and back walks the web history before it closes the activity.
 */
package com.belneza.appshell

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.belneza.appshell.databinding.ActivityMainBinding
import com.just.agentweb.AgentWeb

/**
 * Shows the page at the "url" extra in the same web component as MainActivity.
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var agentWeb: AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Params of -1 mean MATCH_PARENT in both directions, so the web view fills the root.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.root, ConstraintLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .get()
        agentWeb.urlLoader.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb.webLifeCycle.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        agentWeb.webLifeCycle.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb.webLifeCycle.onResume()
    }

    override fun onBackPressed() {
        // back() returns false when no page history is left, and only then does the activity
        // close.
        if (!agentWeb.back()) super.onBackPressed()
    }
}

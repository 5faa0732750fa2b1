/*
 * Hosts a single fragment whose class name arrives in the intent extras and hands that fragment
 * the whole extras bundle as its arguments. The title bar shows the extra title, and its left
 * button finishes the activity. Back presses go to the hosted fragment when it implements
 * OnBackPressedListener; otherwise the default handling runs.
 */
package com.belneza.appshell.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.belneza.appshell.R
import com.belneza.appshell.base.BaseViewModel
import com.belneza.appshell.base.YcBaseActivity
import com.belneza.appshell.databinding.ActivityListBinding
import com.belneza.appshell.mine.bean.IntentKey

class ListActivity : YcBaseActivity<BaseViewModel, ActivityListBinding>() {
    override fun shouldRegisterEventBus() = true

    override fun initView(savedInstanceState: Bundle?) {
        // With no extras, neither the title, the listener nor a fragment is set up.
        val args = intent.extras
        // On recreation the fragment manager restores the fragment, so adding again would
        // duplicate it; the title and back listener are set again.
        if (args != null) {
            val title = args.getString(IntentKey.FragmentContainer.EXTRA_TITLE, "")
            mToolbar.title = title
            mToolbar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar) {
                    super.onLeftClick(titleBar)
                    finish()
                }
            })
            // Fragment class to host is passed by name in the extras
            val clazz = args.getString(IntentKey.FragmentContainer.EXTRA_FRAGMENT, "")
            // An empty or unknown class name skips the add silently and leaves the container
            // empty.
            if (savedInstanceState == null && isClassExist(clazz)) {
                try {
                    // This needs a public no-argument constructor; a loaded class that is not a
                    // Fragment fails the cast and is caught below.
                    val fragment = Class.forName(clazz).newInstance() as Fragment
                    fragment.arguments = args
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Returns true for any class the loader finds, even one that is not a Fragment, and false for
     * an empty name.
     */
    private fun isClassExist(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (ignored: Throwable) {
            false
        }

    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The fragment takes the whole back press, so the activity only finishes if the fragment
        // finishes it.
        if (fragment is OnBackPressedListener) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * The bundle should carry the fragment class name and title under the
         * IntentKey.FragmentContainer keys that initView reads.
         */
        fun getIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, ListActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

}

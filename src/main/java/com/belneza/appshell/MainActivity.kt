/*
 * Hosts a web app in an AgentWeb WebView and bridges it to native features. On start the activity
 * restores the saved cookie into the WebView and picks the login or home page by whether a cookie
 * is stored. It shows the policy dialog on first run, then checks the server for a newer version
 * before loading that page. Each finished page load copies the cookies into the "app" preferences
 * and a Token into SPUtils, which the next launch and native requests read. AndroidInterface runs
 * page JavaScript calls on the main thread, and login or logout restarts this activity so onCreate
 * picks the start page again.
 */
package com.belneza.appshell

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.belneza.appshell.base.bean.LastVersionTipsResp
import com.belneza.appshell.config.H5Url
import com.belneza.appshell.databinding.ActivityMainBinding
import com.belneza.appshell.mine.DocumentActivity
import com.belneza.appshell.mine.bean.DocumentData
import com.belneza.appshell.study.dialog.AttachmentDialog
import com.belneza.appshell.view.PolicyDialog
import com.belneza.appshell.view.UpdateDialog
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebViewClient
import com.lxj.xpopup.XPopup
import com.yancais.android.common.ext.getTokenValue

class MainActivity : AppCompatActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows it.
     */
    private var mPressedTime = 0L;

    private lateinit var agentWeb: AgentWeb

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Shared by the policy callback and saveCookie; each write is followed by apply().
     */
    private lateinit var editor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = getSharedPreferences("app", MODE_PRIVATE)
        editor = sharedPreferences.edit()
        val binding: ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater);
        setContentView(binding.root)

        // 同步cookie
        val cookie = sharedPreferences.getString("cookie", "")
        // The cookie is synced before any URL is loaded, so the first request carries the saved
        // session.
        AgentWebConfig.syncCookie(
            H5Url.BASE,
            cookie
        )

        // A non-empty stored cookie counts as logged in; saveCookie and callLogout keep it or
        // clear it.
        val url =
            if (cookie.isNullOrEmpty()) H5Url.URL_LOGIN
            else H5Url.URL_HOME

        // Remote debugging of the WebView is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.root,
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Runs after every page load, so the stored cookie and Token follow whatever
                    // the page last set, including after an in-page login.
                    saveCookie()

                }
            })
            .createAgentWeb()
            .ready()
            .get()

        // Page scripts reach AndroidInterface through the global object named "android".
        agentWeb.jsInterfaceHolder.addJavaObject(
            "android", AndroidInterface(this)
        )

        try {
            // 添加自定义ua
            val webSettings = agentWeb.agentWebSettings.webSettings
            // Appending " android_app" keeps the default user agent and still lets the page detect
            // the app. If this fails, the whole user agent becomes "android_app".
            webSettings.userAgentString =
                agentWeb.agentWebSettings.webSettings.userAgentString + " android_app"
        } catch (ignore: Exception) {
            agentWeb.agentWebSettings.webSettings.userAgentString = "android_app"
        }

        // Policy
        if (sharedPreferences.getBoolean("first_run", true)) {
            // first_run defaults to true, so the dialog appears until the user agrees. Back and
            // outside taps are disabled, so one of the two buttons must be chosen.
            XPopup.Builder(this)
                .dismissOnBackPressed(false) // 是否关闭页面的点击回退按钮
                .dismissOnTouchOutside(false) // 是否关闭页面的点击页面的外部
                .asCustom(
                    PolicyDialog(
                        this,
                        object : PolicyDialog.OnPolicyClickListener {
                            override fun onAgree() {
                                editor.putBoolean("first_run", false)
                                editor.apply()
                                // The version check, and with it the first page load, waits for
                                // agreement.
                                checkUpdate(url)
                            }

                            // Declining closes the activity without loading a page or clearing
                            // first_run, so the dialog returns on the next launch.
                            override fun onDisagree() {
                                finish()
                            }

                        })).show()
        } else {
            checkUpdate(url)
        }
    }

    /**
     * Shows the update dialog only when the switch is "1", the server version is newer and
     * download_url is non-empty; in that case url is not loaded here. A null response, any other
     * switch value, an equal or older version, an empty link or any failure in the scope all lead
     * to go(url).
     */
    private fun checkUpdate(url: String) {
        scopeNet {
            val lastVersionTipsResp = Post<LastVersionTipsResp?>("/api/version/lastestVersionTips") {
                param("saasid", H5Url.SAAS_ID)
            }.await()
            lastVersionTipsResp?.let {
                var isSwitch: String = it.content1?.android?.is_switch ?: "0"
                val appVersion = it.content1?.android?.version ?: ""
                if (isSwitch == "1") {
                    val compare = compareVersion(appVersion, AppUtils.getAppVersionName())
                    if (compare == 1) {
                        if (it.download_url.isNullOrEmpty()) {
                            go(url)
                        } else {
                            showUpdateDialog(it)
                        }
                    } else {
                        go(url)
                    }
                } else {
                    go(url)
                }
            } ?: go(url)
        }.catch { go(url) }
    }

    private fun showUpdateDialog(lastVersionTipsResp: LastVersionTipsResp) {
        XPopup.Builder(this)
            .dismissOnBackPressed(false) // 是否关闭页面的点击回退按钮
            .dismissOnTouchOutside(false) // 是否关闭页面的点击页面的外部
            .asCustom(UpdateDialog(this, lastVersionTipsResp)).show()
    }

    /**
     * Compares dotted numeric versions part by part and returns 1, 0 or -1. For "1.2.10" against
     * "1.2.9", the third part gives 10 > 9, so the result is 1. For "1.2" against "1.2.0", the
     * first loop ends with i = 2 and the extra part is 0, so the result is 0. A non-integer part
     * makes toInt throw, and checkUpdate's catch then loads the page.
     */
    private fun compareVersion(app_version: String, local_version: String): Int {
        if (app_version == local_version) {
            return 0
        }

        // 将两个版本号按 . 分割成数组
        val v1Parts = app_version.split(".").toTypedArray()
        val v2Parts = local_version.split(".").toTypedArray()

        // 按位比较每一部分的大小
        var i = 0
        while (i < v1Parts.size && i < v2Parts.size) {
            val v1Num = v1Parts[i].toInt()
            val v2Num = v2Parts[i].toInt()
            if (v1Num != v2Num) {
                return if (v1Num > v2Num) 1 else -1
            }
            i++
        }

        // 如果前面的部分都相同，则比较后面的部分
        while (i < v1Parts.size) {
            // Only a nonzero extra part makes a version higher, so trailing zeros are ignored.
            if (v1Parts[i].toInt() > 0) {
                return 1
            }
            i++
        }
        while (i < v2Parts.size) {
            if (v2Parts[i].toInt() > 0) {
                return -1
            }
            i++
        }

        // 如果所有部分都相同，则版本号相等
        return 0
    }

    /**
     * Every branch of the update check that proceeds ends here to load the start page.
     */
    private fun go(url: String) {
        agentWeb.urlLoader.loadUrl(url)
        Log.d("MainActivity", "onCreate load:$url")
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb.webLifeCycle.onDestroy();
    }

    override fun onPause() {
        super.onPause()
        agentWeb.webLifeCycle.onPause();
    }

    override fun onResume() {
        super.onResume()
        agentWeb.webLifeCycle.onResume();
    }

    //再按一次退出
    override fun onBackPressed() {
        //如果AgentWeb回退成功了，事件就不会再传递
        if (agentWeb.back()) {
        } else {
            // Reached only when the WebView cannot go back. A press at time t shows the toast and
            // stores t. A second press within 2000 ms finishes the activity; a later press shows
            // the toast again and restarts the window.
            val mNowTime = System.currentTimeMillis()
            if (mNowTime - mPressedTime > 2000) {
                Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_SHORT)
                    .show()
                mPressedTime = mNowTime
            } else finish()
        }
    }

    /**
     * Stores the cookie string for H5Url.BASE under "cookie". It also stores, under "Token", the
     * getTokenValue result from that string, which openSubjectFileList sends.
     */
    private fun saveCookie() {
        editor.putString("cookie", AgentWebConfig.getCookiesByUrl(H5Url.BASE));
        editor.apply()
        SPUtils.getInstance()
            .put("Token", getTokenValue(
                AgentWebConfig.getCookiesByUrl(H5Url.BASE)
            ))
    }

    class AndroidInterface(private val context: Activity) {
        /**
         * JavascriptInterface methods are called off the main thread, so each method posts its
         * work to this main-looper handler.
         */
        private val deliver = Handler(Looper.getMainLooper())  // 切换到主线程

        /*
           保存Token后重新加载页面
         */
        @JavascriptInterface
        fun callLogin() {
            deliver.post {
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("app", MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putString("cookie", AgentWebConfig.getCookiesByUrl(H5Url.BASE));
                editor.apply()
                SPUtils.getInstance()
                    .put("Token", getTokenValue(
                        AgentWebConfig.getCookiesByUrl(H5Url.BASE)
                    ))
                // Beyond what saveCookie stores, login also marks privacy agreement in SPUtils and
                // calls App.initUMSdk before the restart.
                SPUtils.getInstance().put("argee_privacy", true)
                App.initUMSdk()
                // Starting a new MainActivity and finishing this one reruns onCreate, which now
                // finds a cookie and loads the home page.
                val rootIntent = Intent(context, MainActivity::class.java)
                context.startActivity(rootIntent)
                context.finish()
            }
        }

        /*
            重新开始
         */
        @JavascriptInterface
        fun callLogout() {
            deliver.post {
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("app", MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                // With the cookie removed, the restarted onCreate reads "" and chooses the login
                // page.
                editor.remove("cookie");
                editor.apply()
                SPUtils.getInstance()
                    .remove("Token")

                val rootIntent = Intent(context, MainActivity::class.java)
                context.startActivity(rootIntent)
                context.finish()
            }
        }

        @JavascriptInterface
        fun callOpenUrl(url: String) {
            // The URL from page script opens outside the WebView through an ACTION_VIEW intent.
            deliver.post {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            }
        }

        @JavascriptInterface
        fun openSubjectFileList(subjectID: String) {
            deliver.post {
                scopeNet {
                    // Requests the sub-subject's file list with the stored Token. A null response
                    // or empty data shows a toast instead of the dialog.
                    val documentData = Post<DocumentData?>("/api/subjectfile/subjectfilelist") {
                        param("token", SPUtils.getInstance().getString("Token"))
                        param("sub_subject_id", subjectID)
                        param("saasid", H5Url.SAAS_ID)
                    }.await()
                    if (documentData?.data.isNullOrEmpty()) {
                        ToastUtils.showShort("暂无资料")
                    } else {
                        // The non-null assertion rests on the emptiness check above.
                        AttachmentDialog(context, documentData?.data!!).show();
                    }
                }

            }
        }


        @JavascriptInterface
        fun openMyProfile() {
            deliver.post {
                DocumentActivity.jump2DocumentActivityPosition(context, 0);
            }
        }
    }

}

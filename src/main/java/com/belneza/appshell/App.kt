/*
 * Configures process-wide services at start: utilities, logging, the network host with a Gson
 * converter, and the empty and error layouts for lists. Analytics starts here only when the stored
 * consent flag is already true. Otherwise initUMSdk waits for a later call.
 */
package com.belneza.appshell

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.drake.net.NetConfig
import com.drake.statelayout.StateConfig
import com.belneza.appshell.base.net.GsonConverter
import com.belneza.appshell.log.XLog
import com.belneza.appshell.util.Utils
import com.umeng.commonsdk.UMConfigure

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
        XLog.setDebug(BuildConfig.DEBUG)
        // 网络请求的域名与数据解析
        NetConfig.host = BuildConfig.BASE_URL
        NetConfig.converter = GsonConverter()
        // 列表的缺省页
        StateConfig.emptyLayout = R.layout.layout_empty
        StateConfig.errorLayout = R.layout.layout_error
        // 用户同意隐私政策后才初始化统计
        if (SPUtils.getInstance().getBoolean("argee_privacy")) {
            initUMSdk()
        }
    }

    companion object {
        private lateinit var app: App

        /**
         * The app key is read from the manifest's UMENG_APPKEY meta-data.
         */
        @JvmStatic
        fun initUMSdk() {
            // Reads the lateinit app, so calling this before App.onCreate has run throws.
            UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, "")
        }
    }
}

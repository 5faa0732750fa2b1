/*
 * Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate.manager), which no registry here
 * serves: downloads apkUrl through OkHttp into the app's cache folder as apkName, reporting to the
 * listener on the main thread, and opens the install page when done if asked to. It shows no
 * notification, so smallIcon is only kept.
 */
package com.azhon.appupdate.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.util.ApkUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class DownloadManager private constructor(private val builder: Builder) {
    private val main = Handler(Looper.getMainLooper())

    fun download() {
        val activity = builder.activity
        val listener = builder.listener
        val apk = File(activity.externalCacheDir ?: activity.cacheDir, builder.apkName)
        main.post { listener?.start() }
        // Each call starts a new thread and a new download. AppUpdate instead runs the download in
        // its own service and ignores a call made while a download is still running.
        Thread {
            try {
                // An empty apkUrl makes this throw, and the listener gets it as error. AppUpdate
                // checks apkUrl and apkName before it starts.
                val request = Request.Builder().url(builder.apkUrl).build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val body = response.body!!
                    val max = body.contentLength().toInt()
                    var progress = 0
                    body.byteStream().use { input ->
                        apk.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                progress += read
                                val current = progress
                                main.post { listener?.downloading(max, current) }
                            }
                        }
                    }
                }
                main.post {
                    listener?.done(apk)
                    if (builder.jumpInstallPage) ApkUtil.installApk(activity, Constant.AUTHORITIES!!, apk)
                }
            } catch (e: Exception) {
                main.post { listener?.error(e) }
            }
        }.start()
    }

    class Builder(internal val activity: Activity) {
        internal var apkUrl = ""
        internal var apkName = ""
        internal var smallIcon = 0
        internal var jumpInstallPage = true
        internal var listener: OnDownloadListener? = null

        fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

        fun apkName(apkName: String) = apply { this.apkName = apkName }

        fun smallIcon(smallIcon: Int) = apply { this.smallIcon = smallIcon }

        fun jumpInstallPage(jumpInstallPage: Boolean) = apply { this.jumpInstallPage = jumpInstallPage }

        fun onDownloadListener(listener: OnDownloadListener) = apply { this.listener = listener }

        fun build(): DownloadManager {
            Constant.AUTHORITIES = activity.packageName + ".fileprovider"
            return DownloadManager(this)
        }
    }
}

/*
 * Shows a centered popup with the release notes from a LastVersionTipsResp, rendered as HTML, and
 * downloads the new APK when the upgrade button is tapped. The download listener switches between
 * three views, the upgrade button, the loading row and the install button, so that one of them
 * shows at a time. After a download finishes, the install button hands the downloaded file to
 * ApkUtil.
 */
package com.belneza.appshell.view

import android.content.Context
import android.os.Build
import android.text.Html
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.util.ApkUtil
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.belneza.appshell.R
import com.belneza.appshell.base.bean.LastVersionTipsResp
import com.belneza.appshell.databinding.DialogUpdateBinding
import com.lxj.xpopup.core.CenterPopupView
import com.yancais.android.common.ext.gone
import com.yancais.android.common.ext.visible
import java.io.File

class UpdateDialog(
    context: Context,
    private val versionInfo: LastVersionTipsResp
) : CenterPopupView(context) {

    /**
     * This stays null until the upgrade button is tapped, and each tap replaces it with a newly
     * built manager.
     */
    private var manager: DownloadManager? = null

    /**
     * The popup is at most 80% of the screen width.
     */
    override fun getMaxWidth(): Int = (ScreenUtils.getScreenWidth() * 0.8).toInt()

    override fun getImplLayoutId(): Int = R.layout.dialog_update

    override fun onCreate() {
        super.onCreate()
        val binding = DialogUpdateBinding.bind(popupImplView)
        // If content1, android or content is null, the whole chain gives null.
        val content = versionInfo.content1?.android?.content
        // Html.FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvContent.text =
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.tvContent.text =
                Html.fromHtml(content)
        }
        binding.rtvUpgradeNow.setOnClickListener {
            manager = DownloadManager.Builder(activity).run {
                // A missing download_url is passed to the library as an empty string.
                apkUrl(versionInfo.download_url ?: "")
                apkName("app.apk")
                smallIcon(R.mipmap.ic_launcher)
                jumpInstallPage(true)
                onDownloadListener(object : OnDownloadListener {
                    override fun start() {
                        gone(binding.rtvUpgradeNow)
                        visible(binding.llLoading)
                        gone(binding.rtvInstall)
                    }

                    // This sets the same visibility as start(), so progress updates alone keep the
                    // view state right.
                    override fun downloading(max: Int, progress: Int) {
                        gone(binding.rtvUpgradeNow)
                        visible(binding.llLoading)
                        gone(binding.rtvInstall)
                        // The percentage is truncated, so a progress of 512 with a max of 2048
                        // gives 25, and a progress of 999 with a max of 1000 gives 99.
                        val curr = (progress.toDouble() / max * 100).toInt()
                        binding.pb.progress = curr
                        binding.tvPb.text = "$curr%"
                    }

                    override fun done(apk: File) {
                        gone(binding.rtvUpgradeNow)
                        gone(binding.llLoading)
                        visible(binding.rtvInstall)
                        // The install listener is attached only here because the file is known
                        // only now, and each tap installs the same file again.
                        binding.rtvInstall.setOnClickListener {
                            ApkUtil.installApk(context, Constant.AUTHORITIES!!, apk)
                        }
                    }

                    // Cancelling changes no views, so the dialog keeps whatever state it last
                    // showed.
                    override fun cancel() {
                    }

                    // This brings the upgrade button back so the user can start a new download.
                    override fun error(e: Throwable) {
                        visible(binding.rtvUpgradeNow)
                        gone(binding.rtvInstall)
                        gone(binding.llLoading)
                        ToastUtils.showShort("下载失败，请重试")
                    }
                })
                build()
            }
            // run has just assigned manager, so the non-null assertion holds at this point.
            manager!!.download()
        }
    }
}

/*
 * Describes one downloadable subject file and builds its okdownload task. Equality goes through
 * hashCode, which comes from an MD5 of subject id, file name and file MD5 when those are set.
 */
package com.belneza.appshell.mine.bean

import android.text.TextUtils

import androidx.databinding.BaseObservable

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.belneza.appshell.base.bean.BaseEntity
import com.belneza.appshell.util.DemoUtil
import com.belneza.appshell.util.Utils
import com.liulishuo.okdownload.DownloadTask

data class OtherInformationBean (
    val app_id: Int,
    val create_at: Int,
    val create_time: String,
    val file_url: String,
    val filemd5: String,
    val major_id: Int,
    val status: Int,
    val subject_file_id: Int,
    val subject_file_name: String,
    val subject_file_type:Int,
    val subject_file_type_name: String,
    val subject_id: Int,
    val sync_id: Int,
    val type: Int,
    val update_at: Int,
    val update_time: String,
    ):BaseObservable(),BaseEntity{
        override fun hashCode(): Int {
        // A file name, a file MD5 and a positive file type are all required; otherwise the
        // inherited hashCode is used.
        return if (TextUtils.isEmpty(subject_file_name).not() && TextUtils.isEmpty(filemd5).not() && subject_file_type > 0 ){
            // Example: subject 7, name a.pdf and md5 abc give the MD5 hex of "7a.pdfabc", then
            // that string's hashCode.
            val md5HashCode = EncryptUtils.encryptMD5ToString(subject_id.toString() + subject_file_name + filemd5).hashCode()
            LogUtils.e(md5HashCode)
            md5HashCode
        }else super.hashCode()
    }

    /**
     * Equal when the hashes match, the same rule that keys the download tasks.
     */
    override fun equals(other: Any?): Boolean {
        return other is OtherInformationBean && hashCode() == other.hashCode()
    }

    /**
     * 获取Task下载任务
     */
    fun task(): DownloadTask {
        val parentPath = DemoUtil.getParentFile(Utils.getApp()).toString() + "/attachment/"
        // For x/y/a.pdf the file name is a.pdf; a URL with no slash is used whole.
        val fileName = file_url.substringAfterLast("/")
        // A file that is already complete is downloaded again instead of being passed.
        return DownloadTask.Builder(file_url, parentPath, fileName)
            // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(1000)
            .setPassIfAlreadyCompleted(false)
            .build()
    }
}

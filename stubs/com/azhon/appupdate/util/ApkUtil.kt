/*
 * Stand-in for AppUpdate's installer (com.azhon.appupdate.util), which no registry here serves:
 * the view intent of the apk through the FileProvider.
 */
package com.azhon.appupdate.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ApkUtil {
    @JvmStatic
    fun installApk(context: Context, authorities: String, apk: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(
            FileProvider.getUriForFile(context, authorities, apk),
            "application/vnd.android.package-archive"
        )
        context.startActivity(intent)
    }
}

/*
 * Stand-in for AppUpdate's listener (com.azhon.appupdate.listener), which no registry here serves;
 * every call comes on the main thread.
 */
package com.azhon.appupdate.listener

import java.io.File

interface OnDownloadListener {
    fun start()

    fun downloading(max: Int, progress: Int)

    fun done(apk: File)

    fun cancel()

    fun error(e: Throwable)
}

/*
 * Stand-in for AppUpdate's settings (com.azhon.appupdate.config), which no registry here serves.
 */
package com.azhon.appupdate.config

object Constant {
    /**
     * The FileProvider authority the apk is installed through; set when a DownloadManager is built.
     */
    @JvmField
    var AUTHORITIES: String? = null
}

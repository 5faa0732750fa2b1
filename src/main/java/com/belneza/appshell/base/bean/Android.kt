/*
 * Plain holder for Android version fields, each a nullable string defaulting to empty.
 */
package com.belneza.appshell.base.bean

data class Android(
    var content:String?="",
    var is_switch:String?="",
    var version:String?="",
    var download_url: String? = ""
)

/*
 * Plain holder for iOS version fields, each a nullable string defaulting to empty.
 */
package com.belneza.appshell.base.bean

data class Ios(
    var content:String?="",
    var is_switch:String?="",
    var version:String?=""
)

/*
 * Groups the Android and iOS entries, each defaulting to an empty instance.
 */
package com.belneza.appshell.base.bean

data class Content1(
    var android: Android? = Android(),
    var ios: Ios? = Ios()
)

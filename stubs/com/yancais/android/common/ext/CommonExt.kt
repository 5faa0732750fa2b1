/*
 * Stand-in for the yancais common extensions (com.yancais.android.common.ext), which no registry
 * here serves: the token out of a cookie string, and view visibility.
 */
package com.yancais.android.common.ext

import android.view.View

/**
 * The value of the token cookie in a "name=value; name=value" string, or "" when there is none.
 */
fun getTokenValue(cookies: String?): String {
    return cookies?.split(";")
        ?.map { it.trim().split("=", limit = 2) }
        ?.firstOrNull { it.size == 2 && it[0].equals("token", ignoreCase = true) }
        ?.get(1) ?: ""
}

fun gone(view: View) {
    view.visibility = View.GONE
}

fun visible(view: View) {
    view.visibility = View.VISIBLE
}

/*
 * Stand-in for Net (com.drake.net), which no registry here serves: the base address and the
 * converter that App sets, used by every request.
 */
package com.drake.net

import com.drake.net.convert.NetConverter
import okhttp3.OkHttpClient

object NetConfig {
    /**
     * Prepended to every request path.
     */
    var host: String = ""

    lateinit var converter: NetConverter

    val okHttpClient = OkHttpClient()
}

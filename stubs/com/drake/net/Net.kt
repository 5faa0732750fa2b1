/*
 * Stand-in for Net's request functions (com.drake.net), which no registry here serves: a form POST
 * through OkHttp to NetConfig.host + path, its reply turned into M by NetConfig.converter.
 */
package com.drake.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.FormBody
import okhttp3.Request
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Post(
    path: String,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> {
    val type = typeOf<M>().javaType
    return async(Dispatchers.IO) {
        BodyRequest(path).apply { block?.invoke(this) }.execute(type)
    }
}

class BodyRequest(private val path: String) {
    private val form = FormBody.Builder()

    fun param(name: String, value: String?) {
        if (value != null) form.add(name, value)
    }

    fun param(name: String, value: Number?) {
        if (value != null) form.add(name, value.toString())
    }

    fun <M> execute(type: Type): M {
        // The host is always put before path. Net uses a path that is already a full url as it is.
        val request = Request.Builder().url(NetConfig.host + path).post(form.build()).build()
        NetConfig.okHttpClient.newCall(request).execute().use { response ->
            @Suppress("UNCHECKED_CAST")
            return NetConfig.converter.onConvert<M>(type, response) as M
        }
    }
}

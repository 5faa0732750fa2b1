/*
 * Stand-in for Net's converters (com.drake.net.convert), which no registry here serves: a reply
 * whose code field equals success is parsed by parseBody, any other is an error with its message.
 */
package com.drake.net.convert

import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?
}

/**
 * Thrown for an HTTP failure or a reply whose code is not the success code; message is the
 * reply's message.
 */
class ResponseException(message: String) : IOException(message)

abstract class JSONConvert(
    val success: String,
    val code: String,
    val message: String
) : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val body = response.body?.string() ?: ""
        // Net throws other exceptions for 4xx and 5xx; this stub does not.
        if (!response.isSuccessful) throw ResponseException("HTTP ${response.code}")
        val json = JSONObject(body)
        if (json.optString(code) != success) throw ResponseException(json.optString(message))
        return body.parseBody(succeed)
    }

    abstract fun <R> String.parseBody(succeed: Type): R?
}

/*
 * Turns response bodies into the requested type with one shared Gson instance, reading only the
 * "data" field when the body is a JSON object that has one.
 */
package com.belneza.appshell.base.net

import com.drake.net.convert.JSONConvert
import com.hjq.gson.factory.GsonFactory
import java.lang.reflect.Type
import org.json.JSONObject

class GsonConverter : JSONConvert(success = "0", code = "status", message = "msg") {

    companion object {
        private val gson = GsonFactory.getSingletonGson()
    }

    override fun <R> String.parseBody(succeed: Type): R? {
        val data = try {
            JSONObject(this).getString("data")
        } catch (e: Exception) {
            // A body that is not a JSON object, or has no "data" key, is parsed whole.
            this
        }
        return gson.fromJson(data, succeed)
    }
}

package com.miberio.sdk.otp.network

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Checks the API key and the listeners' state, and carries out the HTTP calls of the SDK.
 */
object ApiKeyChecker {
    private const val TAG = "ApiKeyChecker"

    /**
     * Null and "" give false, but a string of spaces gives true, unlike validate.
     */
    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** An API key is accepted when it is not blank. */
    fun validate(apiKey: String): Boolean = apiKey.isNotBlank()

    /** A listener is active while the SDK holds a context. */
    fun check(context: Context?, active: Boolean): Boolean = context != null && active

    /**
     * Same as check, except that context cannot be null here.
     */
    fun isValid(context: Context, active: Boolean): Boolean = check(context, active)

    /**
     * Sends the request, its params form-encoded, and returns the server's reply text (the server
     * answers {"response_code": ..., "data": ...}), or "" when no reply could be had.
     */
    fun execute(request: HttpRequest): String {
        return try {
            val connection = URL(request.url).openConnection() as HttpURLConnection
            connection.requestMethod = request.method
            connection.connectTimeout = request.timeout
            connection.readTimeout = request.timeout
            connection.useCaches = request.cached
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // A null params sends an empty body. Values go through toString, so {a=1, b="x y"}
            // becomes "a=1&b=x+y".
            val body = request.params.orEmpty().entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
            }
            // A body is always written, even when it is empty.
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
            // 4xx and 5xx replies are read from errorStream, which may be null and then gives "".
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            stream?.bufferedReader()?.use { it.readText() } ?: ""
        } catch (e: IOException) {
            Logger.warn(TAG, "execute: " + request.url + ": " + e)
            ""
        }
    }
}

/*
 * Obtains an OAuth2 client-credentials access token and keeps it in TokenStore, together with its
 * lifetime and the time it was saved. isTokenValid reads those stored values and calls fetchToken
 * only when the token is missing or expired. fetchToken posts the stored consumer key and secret,
 * then hands the response to saveToken, which writes the new values. TokenStore must be
 * initialized before any call, since every method reads or writes it.
 */
package com.miberio.sdk.otp.auth

import android.util.Base64
import com.miberio.sdk.otp.base.ApiUrls.Builder.BASE_URL
import com.miberio.sdk.otp.network.ApiKeyChecker
import com.miberio.sdk.otp.network.HttpRequest
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.storage.TokenStore
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object TokenManager {

    @JvmStatic
    fun saveToken(response: String) {
        // The token fields sit under "data". getString returns that value's text whether it is a
        // nested object or a JSON string, and the text is then parsed again. A response without
        // "data" saves nothing and raises no error, while a missing field inside it throws
        // JSONException.
        val responseJson = JSONObject(response)
        if (responseJson.has("data")) {
            val tokenJson = JSONObject(responseJson.getString("data"))
            Logger.info("SAVING TOKEN", "SAVING TOKEN")
            TokenStore.getInstance().apply {
                putString("access_token", tokenJson.getString("access_token"))
                putInt("expires_in", tokenJson.getInt("expires_in"))
                // isWithinLifetime measures elapsed seconds from this save time in milliseconds.
                putLong("start_time_stamp", System.currentTimeMillis())
                putString("scope", tokenJson.getString("scope"))
                Logger.info("AuthUtils", "Scope String: ${getString("scope", "")}")
            }
        }
    }

    @JvmStatic
    fun isTokenValid(): Boolean {
        val storage = TokenStore.getInstance()
        val token = storage.getString("access_token", "")
        val expiresIn = storage.getInt("expires_in", -1)
        val startTime = storage.getLong("start_time_stamp", Long.MIN_VALUE)
        // isWithinLifetime is true while the elapsed seconds are below expiresIn. So a fetch happens
        // when the token is missing, the expiry is negative, or the stored lifetime has passed.
        // Example: expires_in 3600 and 4000 s elapsed means a fetch.
        return if (token.isNullOrEmpty() || expiresIn < 0 || !isWithinLifetime(expiresIn, startTime)) {
            // Returns fetchToken's result, so false means the refresh failed and the old stored
            // values remain.
            fetchToken()
        } else {
            true
        }
    }

    @JvmStatic
    fun fetchToken(): Boolean {
        val storage = TokenStore.getInstance()

        val accessTokenURL = "$BASE_URL/oauth2/token"
        val request = HttpRequest(accessTokenURL)
        request.apply {
            this.method = "POST"
            this.params = hashMapOf<String, Any>("grant_type" to "client_credentials", "scope" to "app_permission app_non-permission")
            val consumerKey = storage.getString("consumer_key", "")
            val consumerSecret = storage.getString("consumer_secret", "")
            // The credentials go out as HTTP Basic auth: the text "key:secret" is Base64-encoded
            // with NO_WRAP, so the header carries no line break.
            addHeader("Authorization",
                    "Basic " + Base64.encodeToString(("${consumerKey}:${consumerSecret}").toByteArray(), Base64.NO_WRAP))
        }
        // Any failure, whether from the request or from saveToken parsing the response, is logged
        // and reported as false.
        return try {
            val tokenResponse = ApiKeyChecker.execute(request)
            saveToken(tokenResponse)
            true
        } catch (e: Exception) {
            Logger.warn(e)
            false
        }
    }

    private fun isWithinLifetime(expiresIn: Int, startTimeStamp: Long): Boolean {
        // Elapsed time is truncated to whole seconds. With expires_in 3600, a token saved
        // 3,599,999 ms ago is still valid, while one saved 3,600,000 ms ago is not.
        val duration = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeStamp)
        return duration < expiresIn
    }

}

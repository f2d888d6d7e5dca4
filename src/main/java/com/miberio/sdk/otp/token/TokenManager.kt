/*
 * Obtains an OAuth2 client-credentials access token and reports the result to the
 * OtpStatusCallback. requestToken builds a form-encoded POST to the token endpoint, using Basic
 * credentials read from TokenStore, and hands it to NetworkManagerTask with this object as the
 * listener. onNetworkResponse sends status 200 to onSuccess and every other status to
 * onNetworkError, which reports NETWORK_ERROR. onSuccess parses the body. For the token URL, it
 * saves the token, its lifetime, its scope and the current time in TokenStore, then reports
 * SDK_INITIALIZED.
 */
package com.miberio.sdk.otp.token

import android.content.Context
import android.util.Base64
import com.miberio.sdk.otp.OtpCodes
import com.miberio.sdk.otp.base.ApiUrls.Builder.BASE_URL
import com.miberio.sdk.otp.core.common.Constants
import com.miberio.sdk.otp.network.ApiKeyChecker
import com.miberio.sdk.otp.network.HttpRequest
import com.miberio.sdk.otp.network.HttpResponseItem
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.network.NetworkManagerTask
import com.miberio.sdk.otp.network.OtpStateListener
import com.miberio.sdk.otp.storage.TokenStore
import java.util.HashMap
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

class TokenManager(private var tokenManagerCallBack: OtpStatusCallback, private var context: Context) : OtpStateListener {

    fun requestToken(token: String) {
        val consumerKey = TokenStore.getInstance().getString("consumer_key", "")
        val consumerSecret = TokenStore.getInstance().getString("consumer_secret", "")
        // Key and secret are joined as key:secret, the form HTTP Basic authentication expects
        // before Base64 encoding.
        val credentials = "$consumerKey:$consumerSecret"
        val request = HttpRequest("$BASE_URL/oauth2/token")

        val params = HashMap<String, Any>()
        // The client_credentials grant asks for a token for the app itself, with no user login, so
        // only the consumer key and secret are sent.
        params["grant_type"] = "client_credentials"
        params["scope"] = "app_permission app_non-permission"
        request.method = "POST"
        request.params = params
        // NO_WRAP: a line break in a header value makes the request fail.
        val encodedCredentials = Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        request.addHeader("Authorization", "Basic $encodedCredentials")
        request.addHeader("Content-Type", "application/x-www-form-urlencoded")
        try {
            Logger.debug(Constants.TAG, "initToken: Sending Request: " + request.cached)
            Logger.debug(Constants.TAG, "initToken: Sending Request: " + request.headers)
            Logger.debug(Constants.TAG, "initToken: Sending Request: " + request.params)
            Logger.debug(Constants.TAG, "initToken: Sending Request: " + request.method)
            val service = Executors.newSingleThreadExecutor()
            NetworkManagerTask.execute(this, service, request)
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    override fun onNetworkResponse(response: HttpResponseItem) {
        Logger.debug(Constants.TAG, "onNetworkResponse: response= $response")
        // Only exactly 200 counts as success, so a 201 or 204 goes to onNetworkError and is
        // reported as NETWORK_ERROR.
        if (response.responseCode == 200) {
            onSuccess(response)
        } else {
            onNetworkError(response)
        }
    }

    override fun onNetworkCanceled(response: HttpResponseItem) {
        Logger.debug("TokenManager", "onNetworkCanceled")
    }

    fun onNetworkError(response: HttpResponseItem) {
        Logger.debug("TokenManager", "onNetworkError")
        tokenManagerCallBack.onStatus(OtpCodes.NETWORK_ERROR, "Request Failed")
    }

    override fun isActive(): Boolean = ApiKeyChecker.isValid(context, true)

    override fun onHideShowProgress(show: Boolean) {
        Logger.debug("TokenManager", "onHideShowProgress")
    }

    override fun onSuccess(response: HttpResponseItem) {
        Logger.debug(Constants.TAG, "TokenManager: onSuccess")
        val body = response.response
        // A null body is only logged, and the callback receives no status for this response.
        if (body == null) {
            Logger.error(Constants.TAG, "Response error: " + response.requestUrl)
            return
        }
        // A body that is not valid JSON is reported as a failed request.
        val jsonResponse = try {
            JSONObject(body)
        } catch (e: JSONException) {
            onNetworkError(response)
            return
        }
        // A body with no success field is treated as successful and goes on to URL dispatch below.
        if (jsonResponse.has("success")) {
            // A body with success=false stops processing and is reported as a failed request, with
            // or without err_msg.
            if (!jsonResponse.getBoolean("success")) {
                Logger.error(Constants.TAG, "onNetworkSuccess: success: false")
                onNetworkError(response)
                if (jsonResponse.has("err_msg")) {
                    return
                }
                return
            }
        }
        // The response is handled by matching the URL it was sent to. Only the token URL has a
        // branch, so any other URL ends here with no status reported.
        val path = response.requestUrl
        if (path != null) {
            when (path) {
                "$BASE_URL/oauth2/token" -> {
                    Logger.debug(Constants.TAG, "onNetworkResponse: response= $response")
                    // getString and getInt throw JSONException when a field is missing or has the
                    // wrong type. These calls are outside the parse try block, so the exception
                    // goes up to the caller.
                    TokenStore.getInstance().putString("access_token", jsonResponse.getString("access_token"))
                    TokenStore.getInstance().putInt("expires_in", jsonResponse.getInt("expires_in"))
                    // The time is saved in epoch milliseconds next to expires_in, whose unit comes
                    // from the server.
                    TokenStore.getInstance().putLong("start_time_stamp", System.currentTimeMillis())
                    TokenStore.getInstance().putString("scope", jsonResponse.getString("scope"))
                    tokenManagerCallBack.onStatus(OtpCodes.SDK_INITIALIZED, "SDK Initialized" )
                }
            }
        }
    }
}

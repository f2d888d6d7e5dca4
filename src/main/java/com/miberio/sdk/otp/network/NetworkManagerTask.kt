/*
 * Runs one HTTP request as an AsyncTask on a caller-supplied executor and reports the parsed
 * result to an OtpStateListener. doInBackground first checks the URL. It answers with a local 503
 * when the listener is inactive. It attaches a bearer token from TokenStore for every URL except
 * the token endpoint, sends the request through ApiKeyChecker.execute, and turns the JSON
 * "response_code" and "data" fields into an HttpResponseItem. A 401 or 403 triggers one token
 * refresh and one resend through retryRequest. onPreExecute sets the listener's isActive flag.
 * release clears it after onPostExecute or onCancelled and then drops the listener.
 */
package com.miberio.sdk.otp.network

import android.os.AsyncTask
import com.miberio.sdk.otp.base.ApiUrls.Builder.BASE_URL
import com.miberio.sdk.otp.core.auth.AppSignatureUtils
import com.miberio.sdk.otp.auth.TokenManager
import com.miberio.sdk.otp.storage.TokenStore
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.Executor

public class NetworkManagerTask(taskListener: OtpStateListener) :
    AsyncTask<HttpRequest, Void, HttpResponseItem>() {
    /**
     * Builds a new task on every call, because an AsyncTask instance can be executed only once.
     * All params are passed on, but doInBackground reads only the first.
     */
    public companion object TaskLauncher {
        /**
         * Execute network request
         *
         * @param callback    Your registered listener
         * @param param       url with parameter to connect with server either by POST/GET
         * @param executor    Executor for background task
         */
        @JvmStatic
        public fun execute(
            callback: OtpStateListener,
            executor: Executor, vararg param: HttpRequest,
        ) {
            NetworkManagerTask(callback).executeOnExecutor(executor, *param)
        }
    }

    /**
     * Nullable so that release can drop it. Once it is null, neither onPostExecute nor onCancelled
     * reports anything.
     */
    private var listener: OtpStateListener? = null

    /**
     * Taken from the request in doInBackground and copied into every locally built response as its
     * requestUrl. It stays "N/A" if the task is cancelled before that point.
     */
    private var url: String = "N/A"


    /**
     * Cancellation is reported through onNetworkCanceled as a 500 error, then the listener is
     * released so onPostExecute cannot report again.
     */
    override fun onCancelled() {
        super.onCancelled()
        if (listener != null) {
            listener!!.onNetworkCanceled(errorResponse("Operation canceled by user or OS"))
        }
        release()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (listener != null) {
            // Marks the listener busy. If the flag is cleared again before doInBackground checks
            // it, the request is answered with a local 503 and is never sent.
            listener!!.isActive = true
        }
    }

    override fun doInBackground(vararg params: HttpRequest): HttpResponseItem? {
        // Only the first request is handled, and any further params are ignored.
        val request = params[0]
        Logger.debug("NetworkManagerTask#doInBackground", "Background Task Running...")

        this.url = request.url

        if (!ApiKeyChecker.isNotNullOrEmpty(this.url)) {
            throw IllegalArgumentException("HTTP URL can not be null/empty or N/A")
        }

        // HttpRequest's constructor rejects empty URLs, but url is a mutable property whose
        // default is "N/A", so both checks are needed here.
        if (this.url.equals("N/A", ignoreCase = true)) {
            throw IllegalArgumentException("Malformed URL found, please try a valid URL")
        }

        var responseFromServer = ""
        Logger.debug("NetworkManagerTask#doInBackground", responseFromServer)

        // A missing listener is only logged. The request still goes out, and onPostExecute then
        // has no one to report the result to.
        if (listener == null) {
            Logger.error(
                "NetworkManagerTask#doInBackground",
                "OnNetworkResponseCallback is null, you can not transfer your code execution control to caller"
            )
        } else if (!this.listener!!.isActive) {
            // Listener is not active
            val response =
                HttpResponseItem(503, "http service is unavailable or not-connected")
            response.requestUrl = this.url
            response.setBodyText(request.params?.get("otp_level") as? String ?: "")

            return response
        }

        // Every request except the token request needs a valid access token
        if (this.url != "$BASE_URL/oauth2/token") {
            // This is checked before any send. An invalid stored token fails the call with a local
            // 500 and no refresh, unlike a server 401 or 403 further down.
            if (!TokenManager.isTokenValid()) {
                return errorResponse("Internal error")
            }

            val headers: MutableMap<String, String> =
                HashMap<String, String>()
            headers["Authorization"] =
                "Bearer " + TokenStore.getInstance().getString("access_token", "")

            // Replaces any headers the caller set, so only Authorization is sent on this path.
            request.headers = headers

            // set the authorization header from the stored access token
            Logger.debug(
                "NetworkManagerTask#doInBackground",
                "Request Body: request URL:" + request.url
            )

            Logger.debug(
                "NetworkManagerTask#doInBackground", "Request Body: Header Params:"
                        + request.headers?.keys
            )

            Logger.debug(
                "NetworkManagerTask#doInBackground",
                "Request Body: Request Type:" + request.method
            )

            Logger.debug(
                "NetworkManagerTask#doInBackground",
                "Request Body: Params:" + request.params
            )

            Logger.debug(
                "NetworkManagerTask#doInBackground",
                "Request Body: Params:" + request.timeout
            )

            // An empty result from ApiKeyChecker.execute becomes a local 500 with the message
            // "Network operation returned nothing".
            responseFromServer = ApiKeyChecker.execute(request)


            if (!ApiKeyChecker.isNotNullOrEmpty(responseFromServer)) {
                return errorResponse("Network operation returned nothing")
            } else {
                try {
                    val jsonObject = JSONObject(responseFromServer)
                    // check if response contains mandatory keys,
                    // means response comes from our server if response doesn't contains these keys
                    // just ignore it
                    if (jsonObject.has("response_code")) {
                        val responseCode: Int = jsonObject.getInt("response_code")
                        val response = HttpResponseItem()
                        // A refused token is refreshed and the request is resent once with the new
                        // header. Whatever the retry returns is passed back as is.
                        if (responseCode == 401 || responseCode == 403) {
                            TokenManager.fetchToken()
                            addAuthHeader(request)
                            return retryRequest(request)

                        } else {
                            response.responseCode = responseCode

                            // set defaults
                            response.requestUrl = this.url
                            // getString throws JSONException when "data" is absent. That exception
                            // is caught and logged, and the call ends as the generic 500 at the
                            // bottom.
                            response.response = jsonObject.getString("data")

                            response.setStatusMessage(request.method)
                            response.setBodyText(request.params?.get("otp_level") as? String ?: "")

                            return response
                        }
                    } else {
                        // A JSON body without response_code is treated as not coming from this
                        // server. It falls through to the 500 "Internal error".
                        Logger.warn(AppSignatureUtils.TAG, "Invalid JSON format")
                    }
                } catch (je: JSONException) {
                    Logger.logException(je)
                }
            }
        } else {
            val headers: MutableMap<String?, String?> =
                HashMap<String?, String?>()
            headers["Authorization"] =
                "Bearer " + TokenStore.getInstance().getString("access_token", "")
            // The token endpoint request goes out with the caller's own headers, and its reply is
            // parsed the same way as in the branch above.
            responseFromServer = ApiKeyChecker.execute(request)


            if (!ApiKeyChecker.isNotNullOrEmpty(responseFromServer)) {
                return errorResponse("Network operation returned nothing")
            } else {
                try {
                    val jsonObject = JSONObject(responseFromServer)
                    // check if response contains mandatory keys,
                    // means response comes from our server if response doesn't contains these keys
                    // just ignore it
                    if (jsonObject.has("response_code")) {
                        val responseCode: Int = jsonObject.getInt("response_code")
                        val response = HttpResponseItem()
                        // A 401 or 403 from the token endpoint also triggers fetchToken and one
                        // resend.
                        if (responseCode == 401 || responseCode == 403) {
                            TokenManager.fetchToken()
                            addAuthHeader(request)
                            return retryRequest(request)

                        } else {
                            response.responseCode = responseCode

                            // set defaults
                            response.requestUrl = this.url
                            response.response = jsonObject.getString("data")

                            response.setStatusMessage(request.method)
                            response.setBodyText(request.params?.get("otp_level") as? String ?: "")

                            return response
                        }
                    } else {
                        Logger.warn(AppSignatureUtils.TAG, "Invalid JSON format")
                    }
                } catch (je: JSONException) {
                    Logger.logException(je)
                }
            }
        }

        // Reached when the body is not JSON or lacks response_code. For example, a body of
        // "<html>" throws JSONException, is logged, and ends here as a 500.
        return errorResponse("Internal error")
    }

    /**
     * Resends the request once; a 401 or 403 to it goes to the caller as the server's answer.
     */
    private fun retryRequest(request: HttpRequest): HttpResponseItem? {
        val responseFromServer: String?
        responseFromServer = ApiKeyChecker.execute(request)
        if (!ApiKeyChecker.isNotNullOrEmpty(responseFromServer)) {
            return errorResponse("Network operation returned nothing")
        } else {
            try {
                val jsonObject = JSONObject(responseFromServer)
                // check if response contains mandatory keys,
                // means response comes from our server if response doesn't contain these keys
                // just ignore it
                if (jsonObject.has("response_code")) {
                    // The retry parses the reply exactly as doInBackground does, but it never
                    // triggers another refresh.
                    val responseCode: Int = jsonObject.getInt("response_code")
                    val response = HttpResponseItem()
                    if (responseCode == 401 || responseCode == 403) {
                        // Refused again with a fresh token: failed to the caller, not retried.
                        return HttpResponseItem(responseCode, jsonObject.getString("data"))

                    } else {
                        response.responseCode = responseCode

                        // set defaults
                        response.requestUrl = this.url
                        response.response = jsonObject.getString("data")
                        response.setStatusMessage(request.method)
                        response.setBodyText(request.params?.get("otp_level") as? String ?: "")

                        return response
                    }
                } else {
                    Logger.warn(AppSignatureUtils.TAG, "Invalid JSON format")
                }
            } catch (je: JSONException) {
                Logger.logException(je)
            }
        }
        // A non-JSON retry reply, or one missing response_code, ends here as a 500 with this
        // message rather than "Internal error".
        return errorResponse("Network operation returned nothing")
    }

    /**
     * Overwrites the request's headers with the Authorization header alone. It is read after
     * fetchToken, so it carries whatever token is stored by then.
     */
    private fun addAuthHeader(request: HttpRequest) {
        val headers: MutableMap<String, String> = HashMap<String, String>()
        headers["Authorization"] =
            "Bearer " + TokenStore.getInstance().getString("access_token", "")

        request.headers = headers
    }

    override fun onPostExecute(result: HttpResponseItem?) {
        super.onPostExecute(result)

        // A null result is not reported, but release still runs and clears the listener.
        if (result != null && listener != null) {
            listener!!.onNetworkResponse(result)
        }

        release()
    }

    private fun release() {
        if (this.listener != null) {
            // Marks the listener idle before the task drops its reference to it.
            this.listener!!.isActive = false
        }

        this.listener = null
    }

    private fun errorResponse(msg: String): HttpResponseItem {
        // Every locally built failure carries code 500 and differs only by message, for example
        // "Internal error" or "Network operation returned nothing".
        val response = HttpResponseItem(500, msg)
        response.requestUrl = this.url
        return response
    }

    init {
        // Runs after the listener property's null initializer because it is declared below it.
        // Placed above that declaration, its value would be overwritten with null.
        this.listener = taskListener // to notify registrar
    }
}

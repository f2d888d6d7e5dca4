/*
 * Runs the WhatsApp step of the OTP flow. createRequest and createVerifyRequest build the send and
 * verify calls and tag each with the callback's hash and the "WHATSAPP_SMS" level. onResponse
 * routes each reply by its exact request URL. Send replies store the returned code in TokenStore
 * under "secret_code". Verify replies stop the timer and report the server's success flag through
 * onProgressChanged. sendToProvider checks the code the user entered before it dispatches
 * anything.
 */
package com.miberio.sdk.otp.method

import com.miberio.sdk.otp.OtpCodes
import com.miberio.sdk.otp.base.ApiUrls.Builder.BASE_URL
import com.miberio.sdk.otp.auth.PhoneUtils
import com.miberio.sdk.otp.base.BaseOtp
import com.miberio.sdk.otp.base.OtpCallback
import com.miberio.sdk.otp.network.HttpRequest
import com.miberio.sdk.otp.network.HttpResponseItem
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.storage.TokenStore
import org.json.JSONObject

@Suppress("NULL_FOR_NONNULL_TYPE")
internal class WhatsAppVerifier(
    otpManagerCallback: OtpCallback,
    uuId: String
) : BaseOtp(otpManagerCallback) {
    override val otpLevel: String get() = "WHATSAPP_SMS"

    /**
     * callback.params is forwarded as err_obj only when it is non-null. The params map is changed
     * in place and becomes the request's params.
     */
    override fun createRequest(params: HashMap<String, Any>): HttpRequest {
        val request = HttpRequest(sendUrl)
        params["hash"] = callback.hash
        params["otp_level"] = otpLevel
        if (null != callback.params) {
            params["err_obj"] = callback.params!!
        }
        request.params = params
        return request
    }

    override fun createVerifyRequest(params: HashMap<String, Any>): HttpRequest {
        val request = HttpRequest(verifyUrl)
        params["hash"] = callback.hash
        params["otp_level"] = otpLevel
        request.params = params
        return request
    }

    /**
     * 45 * 1000L = 45000 ms, used as this level's timeout.
     */
    override fun getTimeoutMillis(): Long {
        return 45 * 1000L
    }

    override fun onResponse(response: HttpResponseItem) {
        val responseStr = response.response
        // A null body means the request failed. NETWORK_ERROR is reported before onFailure, and no
        // JSON is parsed.
        if (responseStr == null) {
            Logger.error(TAG, "Response error: ${response.requestUrl}")
            callback.onLevelStatus(OtpCodes.NETWORK_ERROR, "Network request failed")
            callback.onFailure(otpLevel, "" + response.responseCode, response.response)
            return
        }

        val jsonObject = JSONObject(responseStr)
        // A missing "success" key counts as success. Only an explicit false stops processing here.
        if (jsonObject.has("success")) {
            val success = jsonObject.getBoolean("success")
            if (!success) {
                Logger.error(TAG, "onNetworkSuccess: success: false")
                callback.onFailure(otpLevel, "" + response.responseCode, "" + response.response)
                return
            }
        }

        // Matching is on the full URL string. The three prefixes (app, app/permission,
        // app/nonpermission) are handled the same way, and a URL that matches no branch is
        // ignored.
        when (response.requestUrl) {
            "$BASE_URL/app/1/wb/sms" -> {
                // A reply without data.code only logs the exception. No failure is reported and
                // the timer is not stopped.
                try {
                    val data = jsonObject.getJSONObject("data")
                    val code = data.getString("code")
                    TokenStore.getInstance().putString("secret_code", code)
                } catch (ex: Exception) {
                    Logger.error(ex)
                }
            }
            "$BASE_URL/app/1/wb/sms/verify" -> {
                this.stopTimer()
                // getBoolean throws if "success" is absent, unlike the optional check above. The
                // flag reaching here is true, because an explicit false already returned.
                val success = jsonObject.getBoolean("success")
                callback.onProgressChanged(success)
            }
            "$BASE_URL/app/permission/1/wb/sms" -> {
                try {
                    val data = jsonObject.getJSONObject("data")
                    val code = data.getString("code")
                    TokenStore.getInstance().putString("secret_code", code)
                } catch (ex: Exception) {
                    Logger.error(ex)
                }
            }
            "$BASE_URL/app/permission/1/wb/sms/verify" -> {
                this.stopTimer()
                val success = jsonObject.getBoolean("success")
                callback.onProgressChanged(success)
            }
            "$BASE_URL/app/nonpermission/1/wb/sms" -> {
                try {
                    val data = jsonObject.getJSONObject("data")
                    val code = data.getString("code")
                    TokenStore.getInstance().putString("secret_code", code)
                } catch (ex: Exception) {
                    Logger.error(ex)
                }
            }
            "$BASE_URL/app/nonpermission/1/wb/sms/verify" -> {
                this.stopTimer()
                val success = jsonObject.getBoolean("success")
                callback.onProgressChanged(success)
            }
        }
    }

    override fun sendToProvider(code: String, params: HashMap<String, Any>) {
        // validateCode returns a message when the code is rejected. That message is reported as
        // INVALID_OTP after onFailure, and validateCode is called a second time to get it.
        if (PhoneUtils.validateCode(code) != null) {
            callback.onFailure(otpLevel, null, null)
            callback.onLevelStatus(OtpCodes.INVALID_OTP, PhoneUtils.validateCode(code)!!)
            return
        }

        // Every scope branch dispatches the same params, so the stored scope does not change what
        // is sent.
        val scopeString = TokenStore.getInstance().getString("scope", "")!!
        when {
            scopeString.contains("app_permission") -> {
                dispatchRequest(params)
            }
            scopeString.contains("app_nonpermission") -> {
                dispatchRequest(params)
            }
            else -> {
                dispatchRequest(params)
            }
        }
    }
}

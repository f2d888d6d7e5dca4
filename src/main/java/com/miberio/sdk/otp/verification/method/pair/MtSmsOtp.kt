/*
 * Runs a mobile-terminated SMS code level: a send reply supplies a short code and secret code,
 * from which an SMS Retriever receiver is registered that waits for the matching message. When
 * that receiver calls onPair, a verify request goes out with the sender, code and stored phone
 * number, and a verify reply disposes the receiver, reports progress and stops the timer.
 * smsReceiver is the shared state: it is set when a send reply arrives and is cleared by a verify
 * reply or by cancel.
 */
package com.miberio.sdk.otp.verification.method.pair

import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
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

/**
 * OTP Mobile Terminated SMS pattern
 */
internal class MtSmsOtp(callback: OtpCallback) : BaseOtp(callback), PairCallback {
    override val otpLevel: String get() = "MTSMS"

    override fun createRequest(params: HashMap<String, Any>): HttpRequest {
        val httpRequest = HttpRequest(sendUrl)
        // The same callback.hash value is the second line of the SMS that buildSmsMessage
        // expects.
        params["hash"] = callback.hash
        params["otp_level"] = otpLevel
        try {
            // If errorObject turns null between the check and the !!, the exception is logged and
            // the request goes out without err_obj.
            if (callback.errorObject != null) {
                params["err_obj"] = callback.errorObject!!
            }
        } catch (e: NullPointerException) {
            Logger.logException(e)
        }
        httpRequest.params = params
        return httpRequest
    }

    override fun createVerifyRequest(params: HashMap<String, Any>): HttpRequest {
        val httpRequest = HttpRequest(verifyUrl)
        // Unlike createRequest, the verify request never carries err_obj.
        params["hash"] = callback.hash
        params["otp_level"] = otpLevel
        httpRequest.params = params
        return httpRequest
    }

    /**
     * Null while no receiver is pending; disposeSMSRetriever always resets it to null.
     */
    private var smsReceiver: SmsReceiver? = null


    /**
     * A null body or a "success": false reply (reported as a failure of the level) ends
     * handling here; otherwise the request URL picks the next step, and an unmatched URL is
     * ignored.
     */
    override fun onResponse(response: HttpResponseItem) {

        val resposeString = response.response
        if (resposeString == null) {
            Logger.error(tag, "Response error: " + response.requestUrl)
            // For a null body the failure carries the response code with a null message, and the
            // level status is reported as a network error.
            callback.onFailure(otpLevel, response.responseCode.toString(), response.response)
            callback.onLevelStatus(OtpCodes.NETWORK_ERROR, "Network request failed")
            return
        }

        // A body that is not a JSON object makes this constructor throw, and the exception leaves
        // onResponse uncaught.
        val jsonObject = JSONObject(resposeString)
        // A reply without a "success" key counts as a success and goes on to URL matching.
        if (jsonObject.has("success") && !jsonObject.getBoolean("success")) {
            Logger.error(tag, "onNetworkSuccess: success: false")
            callback.onFailure(otpLevel, response.responseCode.toString(), response.response)
            callback.onLevelStatus(OtpCodes.NETWORK_ERROR, "Network request failed")
            return
        }

        // Matching is by exact string, so a URL with another base or a query string falls through
        // and nothing happens.
        when (response.requestUrl) {
            "$BASE_URL/app/1/sms/from",
            "$BASE_URL/app/permission/1/sms/from",
            "$BASE_URL/app/nonpermission/1/sms/from" -> {
                registerSMSRetriever(jsonObject)
            }

            "$BASE_URL/app/1/sms/from/verify" -> {
                finishSendFromVerifyResponse()
            }

            "$BASE_URL/app/nonpermission/1/sms/from/verify" -> {
                finishSendFromVerifyResponse()
            }

            "$BASE_URL/app/permission/1/sms/from/verify" -> {
                finishSendFromVerifyResponse()
            }

        }
    }

    /**
     * The receiver is disposed before the base cancellation, so no SMS that arrives after cancel
     * can dispatch a verify request.
     */
    override fun cancel() {
        disposeSMSRetriever()
        super.cancel()
    }

    /**
     * Create an SMS message to be matched
     */
    private fun buildSmsMessage(code: String): String {
        // Example: code "1234" with hash "ab" gives "<#> Your CodeCheck code is: 1234\nab";
        // SmsReceiver.extractCode relies on the ": " and the newline.
        return "<#> Your CodeCheck code is: $code\n${callback.hash}"
    }

    /**
     * Dispose SMS Retriever
     */
    private fun disposeSMSRetriever() {
        Logger.debug(tag, "disposeSmsReceiver")

        // unregisterReceiver throws if the receiver was never registered, for example when the
        // context was null at registration; the catch swallows that case.
        if (smsReceiver != null) {

            try {
                Logger.debug(tag, "smsReceiver unregistered in disposeSmsReceiver")
                callback.context?.unregisterReceiver(smsReceiver)
            } catch (e: Exception) {
                // ignored
            }
        }

        Logger.info(tag, "SmsReceiver disposed")
        // Clearing the callback keeps a late broadcast from reaching onPair after disposal.
        smsReceiver?.clearCallback()
        smsReceiver = null
    }

    private fun registerSMSRetriever(jsonObject: JSONObject) {
        // A missing "data", "short_code" or "code" throws before any receiver is registered or any
        // value is stored.
        val data = jsonObject.getJSONObject("data")
        val shortCode = data.getString("short_code")
        val secretCode = data.getString("code")
        registerSmsRetriever(shortCode, secretCode)
        // The codes are stored only after registration has run without throwing.
        TokenStore.getInstance().putString("random_caller_id", shortCode)
        TokenStore.getInstance().putString("secret_code", secretCode)
    }

    /**
     * Disposal comes first so that a late SMS cannot start a second verify after this one has
     * finished.
     */
    private fun finishSendFromVerifyResponse() {
        disposeSMSRetriever()
        callback.onProgressChanged()
        stopTimer()
    }

    private fun registerSmsRetriever(shortCode: String, code: String): Boolean {
        var result = false
        val message = buildSmsMessage(code)
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The receiver reports the short code as the sender.
        smsReceiver = SmsReceiver(shortCode, message, this)
        // The receiver is assigned before this check, so smsReceiver is non-null even when nothing
        // was registered.
        if (callback.context == null) {
            return false
        }
        // Only senders holding SmsRetriever.SEND_PERMISSION (named by its value: play-services-auth-api-phone
        // 17.0.0 predates the constant) can deliver to this receiver.
        callback.context?.registerReceiver(
            smsReceiver,
            intentFilter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
        Logger.info(tag, "SmsReceiver registered")
        val client =
            callback.context?.let { SmsRetriever.getClient(it) } ?: throw NullPointerException()
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener(OnSuccessListener {
            Logger.debug(tag, "checkSMSPermission: retriever client started successfully..")
            result = true
        })
        task.addOnFailureListener(OnFailureListener { exception ->
            Logger.warn(tag, "checkSMSPermission: failed to start retriever")
            result = false
        })
        return result
    }

    /**
     * 15 * 1000 gives 15000 milliseconds for this level.
     */
    override fun getTimeoutMillis(): Long {
        return TIMEOUT_MILLIS
    }

    /**
     * This callback will be invoked as soon as an SMS is received by the SmsReceiver
     */
    override fun onPair(sender: String, code: String) {
        Logger.debug(tag, "onSmsReceived: sender = $sender")
        // code is set again explicitly after buildVerifyParams, and sender is the short code that
        // the receiver was built with.
        val verifyRequestParams: HashMap<String, Any> = buildVerifyParams(true, code, otpLevel)
        verifyRequestParams["cellno"] = PhoneUtils.getStoredPhoneNumber()
        verifyRequestParams["short_code"] = sender
        verifyRequestParams["code"] = code

        val scope = TokenStore.getInstance().getString("scope", "permission")!!
        if (scope.contains("app_permission")) {
        } else if (scope.contains("app_nonpermission")) {
        }

        dispatchRequest(verifyRequestParams)
    }

    override fun sendToProvider(code: String, params: HashMap<String, Any>) {
        // No sendFrom call for Mobile Terminated OTP
    }

    companion object {
        private const val TIMEOUT_MILLIS: Long =
            15 * 1000 // 15 Seconds
    }


}

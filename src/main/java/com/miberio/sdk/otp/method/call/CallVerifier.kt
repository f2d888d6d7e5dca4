/*
 * Runs the call-based OTP level: the server is asked to place a call, and the app confirms it by
 * watching the call log. On a send reply, onResponse reads the caller number, cell number and
 * code, saves the code and the caller id in TokenStore, and registers a CallLogObserver. When the
 * observer sees that call, it invokes onResult, which dispatches the verify request. A verify
 * reply reports progress, unregisters the observer and stops the timer. cancel also removes the
 * observer.
 */
package com.miberio.sdk.otp.method.call

import android.provider.CallLog
import com.miberio.sdk.otp.OtpCodes
import com.miberio.sdk.otp.base.ApiUrls.Builder.BASE_URL
import com.miberio.sdk.otp.auth.PermissionUtils
import com.miberio.sdk.otp.base.BaseOtp
import com.miberio.sdk.otp.base.OtpCallback
import com.miberio.sdk.otp.network.HttpRequest
import com.miberio.sdk.otp.network.HttpResponseItem
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.storage.TokenStore
import org.json.JSONObject

@Suppress("NULL_FOR_NONNULL_TYPE")
internal class CallVerifier(otpManagerCallback: OtpCallback) : BaseOtp(otpManagerCallback), ResponseCallback {
    /**
     * Prevents a second observer from being registered when more than one send reply arrives. Only
     * disposeCallReceiver resets it.
     */
    private var receiverRegistered = false
    private var callLogObserver: CallLogObserver? = null

    override val otpLevel: String
        get() = "AUTO_DETECT"

    /**
     * 15 * 1000 = 15000 ms, a shorter timeout than the WhatsApp level's 45000.
     */
    override fun getTimeoutMillis(): Long {
        return (15 * 1000).toLong()
    }

    override fun createRequest(params: HashMap<String, Any>): HttpRequest {
        val request = HttpRequest(this.sendUrl)
        params["hash"] = this.callback.hash
        params["otp_level"] = this.otpLevel
        if (null != this.callback.params) {
            params["err_obj"] = this.callback.params!!
        }
        request.params = params
        return request
    }

    override fun createVerifyRequest(params: HashMap<String, Any>): HttpRequest {
        val request = HttpRequest(this.verifyUrl)
        params["hash"] = this.callback.hash
        params["otp_level"] = this.otpLevel
        request.params = params
        return request
    }

    /**
     * Removing the observer here means no later call-log change can dispatch a verify after
     * cancellation.
     */
    override fun cancel() {
        disposeCallReceiver()
        super.cancel()
    }

    override fun onResponse(response: HttpResponseItem) {
        val responseStr = response.response
        if (responseStr == null) {
            // Here onFailure is reported before NETWORK_ERROR, the reverse of the WhatsApp level's
            // order.
            Logger.error(TAG, "Response error: ${response.requestUrl}")
            callback.onFailure(otpLevel, "" + response.responseCode, response.response)
            callback.onLevelStatus(OtpCodes.NETWORK_ERROR, "Network request failed")
            return
        }

        val jsonObject = JSONObject(responseStr)
        if (jsonObject.has("success")) {
            val success = jsonObject.getBoolean("success")
            if (!success) {
                Logger.error(TAG, "onNetworkSuccess: success: false")
                callback.onFailure(otpLevel, "" + response.responseCode, "" + response.response)
                return
            }
        }

        // Each send URL (app, app/permission, app/nonpermission) takes the same path. It reads
        // data.phoneno, data.cellno and data.code, stores the code and caller id, then registers
        // the observer. getJSONObject and getString throw if any of these is missing.
        when (response.requestUrl) {
            "$BASE_URL/app/1/call/from" -> {
                var data = jsonObject.getJSONObject("data")
                val phoneNo = data.getString("phoneno")
                val cellNo = data.getString("cellno")
                val code = data.getString("code")
                TokenStore.getInstance().putString("secret_code", code)
                TokenStore.getInstance().putString("random_caller_id", phoneNo)
                this.registerCallReceiver(phoneNo, cellNo, code)
            }
            "$BASE_URL/app/permission/1/call/from" -> {
                var data = jsonObject.getJSONObject("data")
                val phoneNo = data.getString("phoneno")
                val cellNo = data.getString("cellno")
                val code = data.getString("code")
                TokenStore.getInstance().putString("secret_code", code)
                TokenStore.getInstance().putString("random_caller_id", phoneNo)
                this.registerCallReceiver(phoneNo, cellNo, code)
            }
            "$BASE_URL/app/permission/1/call/from/verify" -> {
                // Progress is reported first, then the observer is unregistered and the timer
                // stopped, so no further call-log change leads to a second verify.
                callback.onProgressChanged()
                disposeCallReceiver()
                stopTimer()
            }
            "$BASE_URL/app/nonpermission/1/call/from" -> {
                var data = jsonObject.getJSONObject("data")
                val phoneNo = data.getString("phoneno")
                val cellNo = data.getString("cellno")
                val code = data.getString("code")
                TokenStore.getInstance().putString("secret_code", code)
                TokenStore.getInstance().putString("random_caller_id", phoneNo)
                this.registerCallReceiver(phoneNo, cellNo, code)
            }
            "$BASE_URL/app/nonpermission/1/call/from/verify" -> {
                callback.onProgressChanged()
                disposeCallReceiver()
                stopTimer()
            }
        }
    }

    // Unregisters the call log observer and resets the registration state.
    private fun disposeCallReceiver() {
        Logger.info(TAG, "disposeCallReceiver")
        if (callLogObserver != null) {
            // Unregistering needs callback.context. If the context is null, the observer reference
            // and the flag are still cleared below.
            callback.context?.contentResolver?.unregisterContentObserver(callLogObserver!!)
            Logger.info(TAG, "callLogChangeObserver Unregistered")
        }
        callLogObserver = null
        receiverRegistered = false
    }

    /**
     * Only one observer exists at a time: a repeat call returns early and keeps the first number
     * and code. Nothing is registered when the context is null. Without call-log permission, the
     * level reports PERMISSION_REQUIRED instead.
     */
    private fun registerCallReceiver(phoneNumber: String, cellNumber: String, code: String) {
        if (this.receiverRegistered) {
            Logger.debug(TAG, "CallReceiver has already registered")
            return
        }
        if (callback.context != null) {
            if (PermissionUtils.hasCallLogPermission(callback.context!!)) {
                callLogObserver = CallLogObserver(callback.context!!, phoneNumber, cellNumber, code, this)
                // notifyForDescendants is true, so changes under any call-log sub-URI also reach
                // the observer's onChange.
                callback.context?.contentResolver?.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver!!)
                receiverRegistered = true
                Logger.debug(TAG, "callLogChangeObserver is registered")
            } else {
                callback.onLevelStatus(OtpCodes.PERMISSION_REQUIRED, "Required permission to receive a call")
            }
        }
    }

    /**
     * Called by CallLogObserver on a matching call. Builds the verify params with
     * buildVerifyParams(true, code, level), adds the matched cellno and phoneno, and dispatches
     * them through the base class.
     */
    override fun onResult(phoneNumber: String, cellNumber: String, code: String) {
        Logger.info(TAG, "onCallReceived-FCFS: cellNo= $cellNumber, phoneNo= $phoneNumber")
        val params = buildVerifyParams(true, code, this.otpLevel)
        params["cellno"] = cellNumber
        params["phoneno"] = phoneNumber
        dispatchRequest(params)
    }

    /**
     * Does nothing: this level verifies through onResult, not through a code entered by the user.
     */
    override fun sendToProvider(code: String, params: HashMap<String, Any>) {

    }
}

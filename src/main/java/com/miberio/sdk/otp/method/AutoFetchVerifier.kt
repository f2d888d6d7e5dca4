/*
 * Confirms the stored phone number by comparing it with the line number that the device's
 * TelephonyManager reports, with no code sent to the user. createRequest runs that check, writes
 * the result into the params under "verified" and dispatches only when the numbers matched.
 * createVerifyRequest then builds the call to verifyUrl, tagged with the callback's hash and the
 * "AUTO_FETCH" level. Responses and provider sends are not handled here.
 */
package com.miberio.sdk.otp.method

import android.content.Context
import android.telephony.TelephonyManager
import com.miberio.sdk.otp.auth.PermissionUtils
import com.miberio.sdk.otp.auth.PhoneUtils
import com.miberio.sdk.otp.base.BaseOtp
import com.miberio.sdk.otp.base.OtpCallback
import com.miberio.sdk.otp.network.HttpRequest
import com.miberio.sdk.otp.network.HttpResponseItem
import com.miberio.sdk.otp.network.Logger

@Suppress("NULL_FOR_NONNULL_TYPE")
internal class AutoFetchVerifier(otpManagerCallback: OtpCallback) : BaseOtp(otpManagerCallback) {
    override val otpLevel: String
        get() = "AUTO_FETCH"

    /**
     * Returns false and logs a warning when phone-state permission is missing. callback.context
     * must be non-null, or the !! throws before any check runs.
     */
    fun verifyWithOs(phoneNumber: String): Boolean {
        if (PermissionUtils.hasPhoneStatePermission(callback.context!!)) {
            val telephonyManager = callback.context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val phoneNo = telephonyManager?.line1Number ?: ""
            return PhoneUtils.numbersMatch(phoneNo, phoneNumber)
        }
        Logger.warn(TAG, "verifyWithOS: User did not permit to access phone state")
        return false
    }

    /**
     * The params map is changed in place, so the caller sees the added "verified" flag even when
     * nothing is dispatched.
     */
    override fun createRequest(params: HashMap<String, Any>): HttpRequest {
        val verified = verifyWithOs(PhoneUtils.getStoredPhoneNumber())
        params["verified"] = verified
        if (verified) {
            dispatchRequest(params)
        }
        return HttpRequest("")
    }

    override fun onResponse(response: HttpResponseItem) {}

    override fun createVerifyRequest(params: HashMap<String, Any>): HttpRequest {
        val request = HttpRequest(verifyUrl)
        params["hash"] = callback.hash
        params["otp_level"] = otpLevel
        request.params = params
        return request
    }

    override fun sendToProvider(code: String, params: HashMap<String, Any>) {}
}

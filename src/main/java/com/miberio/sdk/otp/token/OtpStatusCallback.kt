package com.miberio.sdk.otp.token

import com.miberio.sdk.otp.OtpCodes

/**
 * What the token request and the levels report to the SDK.
 */
interface OtpStatusCallback {
    /**
     * Both status and message may be null.
     */
    fun onStatus(status: OtpCodes?, message: String?)
    fun onProgressChanged(verified: Boolean)
    /**
     * Both status and message may be null here too.
     */
    fun onError(status: OtpCodes?, message: String?)
}

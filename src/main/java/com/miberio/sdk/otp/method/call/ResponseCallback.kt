package com.miberio.sdk.otp.method.call

/**
 * Told by CallLogObserver when the expected call has come in.
 */
internal interface ResponseCallback {
    /**
     * Parameters are non-null, so callers pass empty strings rather than null.
     */
    fun onResult(phoneNumber: String, cellNumber: String, code: String)
}

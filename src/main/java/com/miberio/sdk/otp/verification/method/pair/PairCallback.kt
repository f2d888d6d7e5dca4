package com.miberio.sdk.otp.verification.method.pair

/**
 * Told by SmsReceiver when the SMS has come in, with the code read from it.
 */
internal interface PairCallback {
    /**
     * Both arguments are non-null strings.
     */
    fun onPair(sender: String, code: String)
}

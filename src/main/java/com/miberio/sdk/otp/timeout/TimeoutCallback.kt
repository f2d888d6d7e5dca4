package com.miberio.sdk.otp.timeout

/**
 * Told when a level's timer ends; hardStopped is true when it was stopped rather than run out.
 */
interface TimeoutCallback {
    fun onComplete(hardStopped: Boolean, level: String)
}

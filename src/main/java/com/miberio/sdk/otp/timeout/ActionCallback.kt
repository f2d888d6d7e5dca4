package com.miberio.sdk.otp.timeout

/**
 * A timer: onSuccess starts it, onFailure stops it.
 */
interface ActionCallback {
    fun onSuccess()
    fun onFailure()
}

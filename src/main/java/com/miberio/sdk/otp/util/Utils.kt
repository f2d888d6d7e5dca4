/*
 * Helpers whose only job is to throw a fixed exception.
 */
package com.miberio.sdk.otp.util

class Utils {

    fun throwPhoneNumberException() {
        throw NullPointerException()
    }

    fun unsupported() {
        throw UnsupportedOperationException()
    }

    companion object
}

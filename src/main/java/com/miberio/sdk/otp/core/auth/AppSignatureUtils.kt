/*
 * Holds only a compile-time TAG string for log lines.
 */
package com.miberio.sdk.otp.core.auth

object AppSignatureUtils {
    const val TAG = "AppSignatureUtils"
}

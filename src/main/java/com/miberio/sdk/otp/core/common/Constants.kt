/*
 * Holds only the TAG string that the SDK's logs use.
 */
package com.miberio.sdk.otp.core.common

object Constants {
    const val TAG = "MiberioOtp"
}

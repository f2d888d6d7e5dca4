/*
 * Groups the OTP level names as compile-time string constants; each constant's value equals its
 * own name.
 */
package com.miberio.sdk.otp

object OtpLevels {
    const val SSMS: String = "SSMS"
    const val SMSTS: String = "SMSTS"
    const val MTSMS: String = "MTSMS"
    const val AUTO_FETCH: String = "AUTO_FETCH"
    const val AUTO_DETECT: String = "AUTO_DETECT"
    const val WHATSAPP_SMS: String = "WHATSAPP_SMS"
    const val FCTS: String = "FCTS"
}

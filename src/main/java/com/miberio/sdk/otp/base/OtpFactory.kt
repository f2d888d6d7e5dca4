/*
 * Maps an OTP level name to a new verifier bound to the given callback. WHATSAPP_SMS and three
 * other names share WhatsAppVerifier, which also receives the uuid, and unknown names return null.
 */
package com.miberio.sdk.otp.base

import com.miberio.sdk.otp.method.AutoFetchVerifier
import com.miberio.sdk.otp.method.WhatsAppVerifier
import com.miberio.sdk.otp.method.call.CallVerifier
import com.miberio.sdk.otp.verification.method.pair.MtSmsOtp

/**
 * Factory for creating verifier instances based on OTP level.
 */
class OtpFactory {
    fun create(type: String, callback: OtpCallback, uuid: String, appHashCode: String): BaseOtp? = when (type) {
        "AUTO_FETCH" -> AutoFetchVerifier(callback)
        "AUTO_DETECT" -> CallVerifier(callback)
        "MTSMS" -> MtSmsOtp(callback)
        "WHATSAPP_SMS","FCTS","SSMS","SMSTS" -> WhatsAppVerifier(callback,uuid)
        else -> null
    }
}

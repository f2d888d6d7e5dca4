/*
 * Twelve plain constants with no fields or methods. Ordinals follow declaration order, so adding a
 * constant in the middle shifts every ordinal after it.
 */
package com.miberio.sdk.otp

/**
 * Codes the SDK reports to OtpListener.onNotifyUser.
 */
enum class OtpCodes {
    SDK_INITIALIZED,
    SDK_NOT_INITIALIZED,
    INVALID_SDK_API_KEY,
    NO_INTERNET,
    NETWORK_ERROR,
    APP_SIGNATURE_ERROR,
    SIM_CHANGED,
    INVALID_PHONE_NUMBER,
    PERMISSION_REQUIRED,
    RETRYING_NEXT_OTP,
    INVALID_OTP,
    NUMBER_NOT_VERIFIED
}

package com.miberio.sdk.otp

/**
 * Callback contract for the SDK; both methods are invoked by the SDK, and the invalid-context path
 * calls onNotifyUser before any session exists.
 */
interface OtpListener {
    /**
     * Provide instant update user regarding Otp processing
     *
     * @param code      provides suggestive code as needed
     * @param message   provides suggestive message as needed
     * @param timeOut   timeout value, if any
     */
    fun onNotifyUser(code: OtpCodes, message: String, timeOut: Long?)

    /**
     * Provide instant update user once cellular number validation completed
     *
     * @param phoneNumber     the cellular number that was validated
     * @param isVerified      Flag that indicates whether the number could be validated or not
     */
    fun onPhoneNumberVerified(phoneNumber: String, isVerified: Boolean)
}

/*
 * Contract through which verifiers report level status, failures, timeouts and progress, and read
 * the context, uuid and parameters they need.
 */
package com.miberio.sdk.otp.base

import android.content.Context
import com.miberio.sdk.otp.OtpCodes

/**
 * Callback interface for OTP events.
 */
interface OtpCallback {
    val context: Context?
    val uuid: String
    val hash: String
    /**
     * errorObject returns these params unless an implementation overrides it.
     */
    val params: HashMap<String, Any>?
    val errorObject: Any? get() = params


    fun onLevelStatus(code: OtpCodes?, message: String?)
    // called when an otp level fails
    fun onFailure(level: String, code: String?, message: String?)
    fun onSuccess(show: Boolean = true) {}
    fun onTimeout(level: String)
    fun onProgressChanged(verified: Boolean = true)
}

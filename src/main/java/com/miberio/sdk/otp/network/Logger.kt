/*
 * Forwards each call to android.util.Log at the level its name gives, with log at info level; the
 * Throwable overloads use the fixed MiberioOtp tag, and exception and logException both go through
 * error(e).
 */
package com.miberio.sdk.otp.network

import android.util.Log

/**
 * The SDK's log, written to the Android log under the caller's tag.
 */
object Logger {
    private const val TAG = "MiberioOtp"

    fun debug(tag: String, message: String) = Log.d(tag, message)
    fun info(tag: String, message: String) = Log.i(tag, message)
    fun warn(tag: String, message: String) = Log.w(tag, message)
    fun warn(e: Throwable) = Log.w(TAG, e)
    fun error(tag: String, message: String) = Log.e(tag, message)
    fun error(e: Throwable) = Log.e(TAG, e.toString(), e)
    fun exception(e: Throwable) = error(e)
    fun logException(e: Throwable) = error(e)
    fun log(tag: String, message: String) = Log.i(tag, message)
}

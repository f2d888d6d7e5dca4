/*
 * Reads the app's signing certificates through its own Context and turns each into an 11-character
 * code. The package name joins each signature in the hashed text.
 */
package com.miberio.sdk.otp.auth

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import com.miberio.sdk.otp.network.Logger
import java.security.MessageDigest

/**
 * The app's hash as the SMS Retriever API computes it: the first 11 base64 characters of the
 * SHA-256 of "<package name> <signing certificate>", one for each signature.
 */
class AppSignatureHelper(context: Context?) : ContextWrapper(context) {

    /**
     * Worked out afresh on each read; nothing is cached.
     */
    val appSignatures: ArrayList<String>
        get() {
            val appCodes = ArrayList<String>()
            try {
                @Suppress("DEPRECATION")
                val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
                // A null signatures array leaves the list empty instead of throwing.
                signatures?.forEach { appCodes.add(hash(packageName, it.toCharsString())) }
            } catch (e: PackageManager.NameNotFoundException) {
                // The lookup failure is only logged, and an empty list is returned.
                Logger.error(TAG, "Unable to find package to obtain hash.")
            }
            return appCodes
        }

    companion object {
        private const val TAG = "AppSignatureHelper"

        private fun hash(packageName: String, signature: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest("$packageName $signature".toByteArray())
            // Nine bytes are 72 bits, which make exactly 12 base64 characters with no padding; the
            // next line keeps the first 11.
            val base64 = Base64.encodeToString(digest.copyOfRange(0, 9), Base64.NO_PADDING or Base64.NO_WRAP)
            return base64.substring(0, 11)
        }
    }
}

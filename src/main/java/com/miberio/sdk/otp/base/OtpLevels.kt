/*
 * Orders the OTP levels to try for a token scope and the stored phone number, and steps through
 * that order one level at a time.
 */
package com.miberio.sdk.otp.base

import com.miberio.sdk.otp.auth.PhoneUtils

object OtpLevels {

    private fun allLevels() = arrayOf("AUTO_FETCH", "AUTO_DETECT", "WHATSAPP_SMS", "MTSMS")
    private fun smsLevels() = arrayOf("MTSMS", "WHATSAPP_SMS")
    private fun permissionLevels() = arrayOf("AUTO_FETCH", "AUTO_DETECT", "MTSMS", "WHATSAPP_SMS")
    private fun fallbackLevels() = arrayOf("WHATSAPP_SMS", "MTSMS")



    fun nextLevel(
        currentLevel: String?,
        scope: String
    ): String? {
        val levels = levelsForScope(scope)
        if (currentLevel == null) return levels[0]
        // An unknown current level gives index -1, so the first level is returned. After the last
        // level, for example MTSMS in the fallback order, the result is null.
        val idx = levels.indexOf(currentLevel)
        return if (idx + 1 < levels.size) levels[idx + 1] else null
    }


    fun levelsForScope(scope: String): Array<String> {
        val isPakistani: Boolean = PhoneUtils.isPakistaniNumber(PhoneUtils.getStoredPhoneNumber());

        // Pakistani numbers get the longer order only for "app_permission" scopes, trying MTSMS
        // before WHATSAPP_SMS; every other scope falls back to the SMS pair.
        if(isPakistani){
            return when {
                scope.isEmpty() -> smsLevels()
                scope.contains("app_permission") -> permissionLevels()
                scope.contains("app_non-permission") -> smsLevels()
                else -> smsLevels()
            }
        }else{
            return when {
                scope.isEmpty() -> smsLevels()
                scope.contains("app_permission") -> allLevels()
                scope.contains("app_non-permission") -> fallbackLevels()
                else -> smsLevels()
            }
        }
    }
}

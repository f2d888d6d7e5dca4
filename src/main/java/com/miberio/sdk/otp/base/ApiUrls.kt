package com.miberio.sdk.otp.base

/**
 * API endpoint URLs for OTP operations.
 * Selects the send or verify endpoint for an OTP level and inserts
 * the scope path right after "/app/".
 */
class ApiUrls {
    /**
     * Each URL is split at "/app/" and the scope prefix inserted there, e.g. prefix "permission/"
     * turns ".../app/1/sms/from" into ".../app/permission/1/sms/from".
     */
    companion object Builder {
        /**
         * The OTP gateway's base address (token and OTP calls alike), from the system property
         * "miberio.otp.server".
         */
        @JvmField
        val BASE_URL: String = System.getProperty("miberio.otp.server", "https://api.otp-gateway.example:8243")

        /**
         * An unknown level returns an empty string instead of throwing.
         */
        fun sendUrl(currentScope: String, otpLevel: String): String {
            return when (otpLevel) {
                "AUTO_DETECT" -> "$BASE_URL/app/1/call/from".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/call/from".split("/app/")[1]
                "WHATSAPP_SMS" -> "$BASE_URL/app/1/wb/sms".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/wb/sms".split("/app/")[1]

                "MTSMS" -> "$BASE_URL/app/1/sms/from".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/sms/from".split("/app/")[1]
                "AUTO_FETCH" -> "$BASE_URL/app/1/osp".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/osp".split("/app/")[1]

                else -> ""
            }
        }

        /**
         * AUTO_FETCH uses the same path for verify as for send; the other levels add "/verify".
         */
        fun verifyUrl(currentScope: String, otpLevel: String): String {
            return when (otpLevel) {
                "AUTO_DETECT" -> "$BASE_URL/app/1/call/from/verify".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/call/from/verify".split("/app/")[1]
                "WHATSAPP_SMS" -> "$BASE_URL/app/1/wb/sms/verify".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/wb/sms/verify".split("/app/")[1]

                "MTSMS" -> "$BASE_URL/app/1/sms/from/verify".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/sms/from/verify".split("/app/")[1]
                "AUTO_FETCH" -> "$BASE_URL/app/1/osp".split("/app/")[0] + "/app/" + currentScope + "$BASE_URL/app/1/osp".split("/app/")[1]

                else -> ""
            }
        }
    }
}

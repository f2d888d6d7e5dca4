package com.miberio.sdk.otp.verification.method.pair

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.miberio.sdk.otp.network.Logger

internal class SmsReceiver(
    private val shortCode: String,
    message: String,
    private var callback: PairCallback?
) : BroadcastReceiver() {
    private val TAG = SmsReceiver::class.java.simpleName
    override fun onReceive(context: Context, intent: Intent) {
        // Ignore broadcasts other than the SMS Retriever one
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val extras = intent.extras
        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
        Logger.debug(TAG, "onReceive: status= " + status.status)
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras!![SmsRetriever.EXTRA_SMS_MESSAGE] as String
                // Reports the short code given at construction as sender, not the SMS's own
                // sender.
                callback?.onPair(shortCode, extractCode(message))
            }

            // A timeout is only logged; no callback runs.
            CommonStatusCodes.TIMEOUT -> {
                Logger.warn(TAG, "onReceive: statusCode= CommonStatusCodes.TIMEOUT")
            }
        }
    }

    private fun extractCode(smsMessage: String): String {
        // From "<#> Your CodeCheck code is: 1234\nab", the code starts two characters after ':'
        // and ends before the newline (or at the end of a text without one), giving "1234".
        val startIndex = smsMessage.indexOf(":") + 2
        return smsMessage.substring(startIndex).substringBefore("\n").trim()
    }

    /**
     * After this, onReceive drops any further messages.
     */
    fun clearCallback() {
        callback = null
    }
}

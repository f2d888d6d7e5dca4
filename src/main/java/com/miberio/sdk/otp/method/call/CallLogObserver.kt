/*
 * Watches the device call log and, on each change, reads the newest entry to see whether an
 * incoming or missed call came from the expected number. On a match it passes the number, cell
 * number and code to its ResponseCallback once, then drops the callback so later changes report
 * nothing. CallVerifier registers this observer on the call-log content URI and removes it again.
 */
package com.miberio.sdk.otp.method.call

import android.content.Context
import android.database.ContentObserver
import android.provider.CallLog
import com.google.i18n.phonenumbers.PhoneNumberUtil

internal class CallLogObserver(private val context: Context,
                                private var phoneNumber: String,
                                private var cellNumber: String,
                                private var code: String,
                                private var callback: ResponseCallback?) : ContentObserver(null) {
    private val tag = CallLogObserver::class.java.simpleName

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val projection = arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls._ID)

        // Sorting by _ID descending puts the most recent call first, so only that row is examined.
        // A null cursor or an empty result does nothing.
        val cursor = context.contentResolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls._ID + " DESC")

        if (cursor != null && cursor.count != 0) {

            cursor.moveToFirst() // moving cursor to the most recent record.
            val number = cursor.getString(0)
            val type = cursor.getString(1)// getting call records type
            val id = cursor.getString(2)
            println("CALLLLing:$number" + "Type:" + type)
            // TYPE is read as a string and parsed. Outgoing calls and any other type are ignored.
            when (Integer.parseInt(type)) {
                CallLog.Calls.OUTGOING_TYPE -> {
                }
                CallLog.Calls.MISSED_TYPE, CallLog.Calls.INCOMING_TYPE -> {
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    // isNumberMatch compares numbers across formats. NSN, short-NSN and exact
                    // matches all count, so a log entry in local format can still match a full
                    // international number.
                    val result = phoneUtil.isNumberMatch(number, phoneNumber)
                    if (result == PhoneNumberUtil.MatchType.NSN_MATCH || result == PhoneNumberUtil.MatchType.EXACT_MATCH
                            || result == PhoneNumberUtil.MatchType.SHORT_NSN_MATCH) {
                        callback?.onResult(phoneNumber, cellNumber, code)
                        // One verify per call: later notifications of the same call send no more.
                        callback = null
                    }
                }
            }
        }
        cursor?.close()
    }
}

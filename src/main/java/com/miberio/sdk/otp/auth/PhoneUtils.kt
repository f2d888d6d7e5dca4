/*
 * Wraps libphonenumber and Android telephony and connectivity services to check phone numbers, SIM
 * state and network state, and also checks the format of verification codes. Every parse uses an
 * empty default region, so a number must carry a leading + and country code to parse.
 * logOperatorCode and getOperatorCode both format the parsed number in international style and cut
 * out the group after the country code; the first only logs it, while the second returns it.
 * getStoredPhoneNumber reads from TokenStore, so TokenStore.initialize must have run before it is
 * called.
 */
package com.miberio.sdk.otp.auth

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import com.google.i18n.phonenumbers.Phonenumber
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.storage.TokenStore
import java.util.regex.Pattern

/*This will contain operator specific, phoneno related utilities*/
object PhoneUtils {

    private val TAG = PhoneUtils::class.java.simpleName

    @JvmStatic
    fun numbersMatch(number1: String, number2: String): Boolean {
        val match = PhoneNumberUtil.getInstance().isNumberMatch(number1, number2)
        // Three results count as a match: EXACT_MATCH, NSN_MATCH and SHORT_NSN_MATCH. NO_MATCH and
        // NOT_A_NUMBER give false. For example, "+1 650 253 0000" against "650 253 0000" is an
        // NSN_MATCH, so the result is true.
        return ((match == PhoneNumberUtil.MatchType.NSN_MATCH) || (match == PhoneNumberUtil.MatchType.EXACT_MATCH) || (match == PhoneNumberUtil.MatchType.SHORT_NSN_MATCH))
    }

    @SuppressLint("MissingPermission")
    fun isSimReady(context: Context): Boolean {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Airplane mode is checked before the SIM state, so a ready SIM still reports false while
        // airplane mode is on.
        if (Settings.System.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            Logger.warn(TAG, "isSimReady: Settings.System.AIRPLANE_MODE_ON")
            return false
        }
        // Only SIM_STATE_READY returns true. Every other state, including unknown and any state
        // not listed here, ends in false after a debug log.
        if (manager.simState == TelephonyManager.SIM_STATE_READY) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_READY")
            return true
        } else if (manager.simState == TelephonyManager.SIM_STATE_ABSENT) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_ABSENT")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_CARD_IO_ERROR) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_CARD_IO_ERROR")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_CARD_RESTRICTED) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_CARD_RESTRICTED")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_NETWORK_LOCKED")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_NOT_READY) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_NOT_READY")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_PERM_DISABLED) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_NOT_READY")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_PIN_REQUIRED")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_PUK_REQUIRED ")
            return false
        } else if (manager.simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            Logger.debug(TAG, "isSimReady: TelephonyManager.SIM_STATE_UNKNOWN")
        }
        return false
    }

    fun isPakistaniNumber(number: String): Boolean {
        // With an empty region, a number without a leading + makes parse throw
        // NumberParseException. This method does not catch it, so the caller gets the exception.
        // Otherwise the result is true only when the parsed country calling code is 92.
        val phoneNumber = PhoneNumberUtil.getInstance().parse(number, "")
        val countryCode = phoneNumber.countryCode
        return countryCode == 92
    }

    fun isValidMobile(phoneNumber: String): Boolean {
        if (phoneNumber.isBlank() || phoneNumber.isEmpty()) return false
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val mobileNumber = phoneUtil.parse(phoneNumber, "")
            val countryCode = mobileNumber.countryCode
            Logger.info(TAG, "countryCode $countryCode")
            // The result depends on the number type alone: MOBILE, FIXED_LINE or
            // FIXED_LINE_OR_MOBILE give true even when isValidNumber is false. Validity only
            // decides whether the operator code is logged.
            val numberType = phoneUtil.getNumberType(mobileNumber)
            val isPhoneNumberValid = phoneUtil.isValidNumber(mobileNumber)
            if (isPhoneNumberValid) logOperatorCode(phoneUtil, mobileNumber)
            Logger.info(TAG, "isPhoneNumberValid : $isPhoneNumberValid")
            (numberType == PhoneNumberType.MOBILE || numberType == PhoneNumberType.FIXED_LINE || numberType == PhoneNumberType.FIXED_LINE_OR_MOBILE)
        } catch (e: NumberParseException) {
            // Unparseable input returns false instead of throwing.
            Logger.warn(TAG, "Invalid Phone Number $phoneNumber")
            false
        }
    }

    fun validateCode(code: String): String? {
        // Returns an error message, or null when the code passes. The length must be exactly 6,
        // and that is checked before any character check.
        return if (code.length != 6) {
            "Please enter verification code of 6 digits"
        } else {

            // A code fails here only if it contains a character from this set. Any 6-character
            // code without one returns null.
            val p = Pattern.compile("[$&+,:;=?@#|]")
            val m = p.matcher(code)
            if (m.find()) {
                "Special characters are not allowed"
            } else null
        }
    }

    fun getStoredPhoneNumber(): String {
        // Falls back to an empty string when no number was stored or the store returns null.
        return TokenStore.getInstance().getString("phone_number", "") ?: ""
    }

    fun getCountryCode(phoneNumber: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val countryCode = try {
            phoneUtil.parse(phoneNumber, "").countryCode
        } catch (e: NumberParseException) {
            Logger.warn(e)
            // Unparseable input yields 0, so the method returns "0" rather than throwing. Input
            // "+1 650 253 0000" returns "1".
            0
        }
        return countryCode.toString()
    }


    /*countryCode is like *91** and operator code is like **89***/
    fun logOperatorCode(phoneNumberUtil: PhoneNumberUtil, mobileNumber: Phonenumber.PhoneNumber) {
        val internationalNumber = phoneNumberUtil.format(mobileNumber, PhoneNumberFormat.INTERNATIONAL)
        Logger.info(
            TAG,
            "International number= " + phoneNumberUtil.format(
                mobileNumber,
                PhoneNumberFormat.INTERNATIONAL
            )
        )
        // The operator code is the text between the first and second space of the international
        // form; "+44 7911 123456" gives "7911". When there is no second space, indexOf returns -1,
        // substring throws, and the value becomes null.
        var operatorCode = try {
            internationalNumber.substring(
                internationalNumber.indexOf(" ") + 1,
                internationalNumber.indexOf(" ", internationalNumber.indexOf(" ") + 1)
            )
        } catch (e: Exception) {
            Logger.warn("EXCEPTION:-: ", "" + e)
            null
        }
        /*data before dash(-) is taken as operator code*/
        if (operatorCode.isNullOrEmpty() || operatorCode.contains("-")) {
            // This runs when the first extraction failed or the segment holds a dash. It takes the
            // text from after the first space up to the next dash, so "+1 650-253-0000" gives
            // "650". If this also throws, the earlier value is kept, either null or the dashed
            // segment.
            operatorCode = try {
                internationalNumber.substring(
                    internationalNumber.indexOf(" ") + 1,
                    internationalNumber.indexOf("-", internationalNumber.indexOf(" ") + 1)
                )
            } catch (e: Exception) {
                Logger.warn("EXCEPTION:-:", "" + e)
                operatorCode
            }
        }
        Logger.debug(TAG, "operator code= $operatorCode")
    }

    fun getOperatorCode(phoneNumber: String): String {
        // Blank and unparseable input both return an empty string. A number that parses but is not
        // valid throws NullPointerException on the next check.
        if (phoneNumber.isBlank() || phoneNumber.isEmpty()) return ""
        val phoneUtil = PhoneNumberUtil.getInstance()
        val mobileNumber = try {
            phoneUtil.parse(phoneNumber, "")
        } catch (e: NumberParseException) {
            Logger.warn(e)
            return ""
        }
        if (!phoneUtil.isValidNumber(mobileNumber)) throw NullPointerException()
        val internationalNumber = phoneUtil.format(mobileNumber, PhoneNumberFormat.INTERNATIONAL)

        // Same two-step extraction as logOperatorCode: first the text between the first two
        // spaces, then the text before the first dash.
        var operatorCode =
            try {
                internationalNumber.substring(
                    internationalNumber.indexOf(" ") + 1,
                    internationalNumber.indexOf(" ", internationalNumber.indexOf(" ") + 1)
                )
            } catch (e: Exception) {
                Logger.warn(e)
                null
            }
        if (operatorCode.isNullOrEmpty() || operatorCode.contains("-")) {
            operatorCode =
                try {
                    internationalNumber.substring(
                        internationalNumber.indexOf(" ") + 1,
                        internationalNumber.indexOf("-", internationalNumber.indexOf(" ") + 1)
                    )
                } catch (e: Exception) {
                    Logger.warn(e)
                    operatorCode
                }
        }
        Logger.info(
            TAG,
            "getOperatorCode: number= " + internationalNumber + ", operator-code= " + operatorCode + ", countryCode " +
                    mobileNumber.countryCode
        )

        // A NullPointerException reaches the caller when both extractions failed and left the
        // value null.
        return operatorCode ?: throw NullPointerException()
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return (activeNetwork != null) && activeNetwork.isConnected
    }

}

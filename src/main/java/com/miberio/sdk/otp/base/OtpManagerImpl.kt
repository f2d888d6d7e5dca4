/*
 * Runs a phone number verification flow that reports every outcome to one OtpListener. initialize
 * checks connectivity and the API key, computes the app signature and asks TokenManager for a
 * token, whose status comes back through onStatus and marks the SDK ready. verifyPhoneNumber then
 * stores the number in TokenStore and either shows a permission dialog or starts a session. Each
 * session is a BaseOtp built by OtpFactory for the level OtpLevels picks after the current one.
 * Failures and timeouts record error params and move on to the next level, and when no level is
 * left the listener gets NUMBER_NOT_VERIFIED.
 */
package com.miberio.sdk.otp.base

import android.content.Context
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import com.miberio.sdk.otp.OtpCodes
import com.miberio.sdk.otp.OtpListener
import com.miberio.sdk.otp.auth.AppSignatureHelper
import com.miberio.sdk.otp.auth.PermissionUtils
import com.miberio.sdk.otp.auth.PhoneUtils
import com.miberio.sdk.otp.network.ApiKeyChecker
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.storage.TokenStore
import com.miberio.sdk.otp.token.OtpStatusCallback
import com.miberio.sdk.otp.token.TokenManager
import com.miberio.sdk.otp.util.Utils

/**
 * Sessions and TokenManager both report back into this one object through the two callback
 * interfaces. instance is the shared object, while newInstance builds a separate one with its own
 * state.
 */
class OtpManagerImpl private constructor() : OtpCallback, OtpStatusCallback {
    private val tag = OtpManagerImpl::class.java.simpleName
    override var context: Context? = null
    /**
     * Set only after initialize accepts the API key, and verifyPhoneNumber requires it together
     * with sdkInitialized.
     */
    private var verifyingToken = false
    private var pendingResource: Utils? = null
    private var listener: OtpListener? = null
    /**
     * Rewritten on every onStatus call, so any later status other than SDK_INITIALIZED clears it
     * again.
     */
    private var sdkInitialized = false
    override var params: HashMap<String, Any>? = null
    private var session: BaseOtp? = null
    private var appSignature = ""
    private var mAndroidId: String = ""
    private var sessionFactory = OtpFactory()

    companion object {

        @JvmStatic
        fun newInstance(): OtpManagerImpl {

            return OtpManagerImpl()
        }

        val instance: OtpManagerImpl by lazy { newInstance() }

        fun isSimReady(context: Context): Boolean {
            return PhoneUtils.isSimReady(context)
        }
    }

    private fun showPermissionDialog(scope: String) {
        AlertDialog.Builder(context!!)
                .setTitle("Permissions Required")
                .setCancelable(false)
                .setMessage("The app will ask to read call log for the phone number verification")
                .setPositiveButton("Okay") { _, _ ->
                    PermissionUtils.requestPermissions(context!!, scope)
                }
                .setNegativeButton("Cancel") { _, _ ->
                    notifyListener(
                            OtpCodes.PERMISSION_REQUIRED,
                            "All permissions are not granted."
                    )
                }
                .create().show()
    }

    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        return PhoneUtils.isValidMobile(phoneNumber)
    }

    private fun startSession() {
        loadAndroidId();
        val scope = TokenStore.getInstance().getString("scope", "permission")
        // With no session yet, nextLevel receives a null level and the first level depends on the
        // scope alone, which is "permission" when none is stored.
        val level = OtpLevels.nextLevel(session?.otpLevel, scope!!)
        // The old session is cancelled only after its level has been read, because nextLevel needs
        // that level.
        session?.cancel()
        if (level != null) {
            val tmpSession = sessionFactory.create(level, this, mAndroidId, appSignature)
            session = tmpSession
            // If the factory returns null, nothing starts and the listener is not told.
            tmpSession?.startRequest()
        } else {
            notifyListener(OtpCodes.NUMBER_NOT_VERIFIED, "Number Not verified")
            return
        }
    }

    private fun computeAppSignature() {

        val appSignatures = AppSignatureHelper(context).appSignatures

        // Only the first signature is used; with none, appSignature keeps its earlier value and
        // hash returns that.
        if (appSignatures.size > 0) {
            appSignature = appSignatures[0]
        } else {
            notifyListener(
                    OtpCodes.APP_SIGNATURE_ERROR,
                    "We are unable to calculate application signature"
            )
        }
    }

    private fun loadAndroidId() {
        // A NullPointerException raised here is logged and mAndroidId keeps its earlier value.
        try {
            mAndroidId = Settings.Secure.getString(
                    context?.contentResolver,
                    Settings.Secure.ANDROID_ID
            );
        } catch (e: NullPointerException) {
            Logger.logException(e)
        }
    }

    private fun recordError(errCode: String?, errMessage: String?, otpLevel: String) {

        // A new empty map replaces params each time, and it is filled only when both code and
        // message are non-empty. A null code from onFailure arrives as the text "null", so it
        // still counts as non-empty.
        params = HashMap()
        if (!errCode.isNullOrEmpty() && !errMessage.isNullOrEmpty()) {
            params!!["otp_level"] = session!!.otpLevel
            params!!["time_stamp"] = System.currentTimeMillis()
            params!!["err_code"] = errCode
            params!!["err_msg"] = errMessage
        }
    }

    override fun onStatus(status: OtpCodes?, message: String?) {
        // For example, onStatus(SDK_INITIALIZED, msg) sets the flag to true, and any other status
        // sets it to false.
        sdkInitialized = status == OtpCodes.SDK_INITIALIZED
        notifyListener(status!!, message!!)
    }

    override fun onProgressChanged(verified: Boolean) {
        notifyPhoneVerified(verified)
    }

    override fun onLevelStatus(code: OtpCodes?, message: String?) {
        notifyListener(code!!, message!!)
    }

    override fun onError(status: OtpCodes?, message: String?) {
        notifyListener(status!!, message!!)
    }

    private fun notifyListener(
            status: OtpCodes,
            message: String
    ) {
        Logger.log(tag, "$status $message")
        // With no listener the status is only logged; the timeout comes from the current session
        // and is null without one.
        if (listener != null) {
            listener!!.onNotifyUser(status, message, session?.getTimeoutMillis())
        }
    }

    private fun notifyPhoneVerified(verified: Boolean) {
        // A missing stored number is passed to the listener as an empty string.
        var phoneNumber = TokenStore.getInstance().getString("phone_number", "")
        if (phoneNumber == null) {
            phoneNumber = ""
        }
        if (listener != null) {
            listener!!.onPhoneNumberVerified(phoneNumber, verified)
        }
    }

    /**
     * Empty until loadAndroidId runs; hash below stays empty until computeAppSignature finds a
     * signature.
     */
    override val uuid: String get() = mAndroidId

    override val hash: String get() = appSignature

    private fun buildParams(verified: Boolean, enteredCode: String, otpLevel: String)
            : HashMap<String, Any> {
        // A fresh map is built for each submission, so it does not touch the params field that
        // recordError fills.
        val params = HashMap<String, Any>()
        params["uuid"] = mAndroidId
        params["code"] = enteredCode
        params["verified"] = verified
        params["otp_level"] = otpLevel
        params["org_id"] = "ExampleOrg"
        return params
    }

    override fun onFailure(otpLevel: String, code: String?, message: String?) {

        // Failure and timeout take the same path: record the error, then move to the next level
        // through startSession.
        recordError(code.toString(), message, otpLevel)
        startSession()
    }

    override fun onTimeout(otpLevel: String) {
        recordError("408", "Request time out", otpLevel)
        startSession()
    }

    fun submitCode(
            code: String
    ) {
        // validateCode returns an error message, or null when the code is acceptable.
        if (PhoneUtils.validateCode(code) != null) {
            notifyListener(
                    OtpCodes.INVALID_OTP,
                    PhoneUtils.validateCode(code)!!
            )
            return
        }
        // The entered code is uppercased before it is compared, so "ab12" matches a stored "AB12";
        // the stored secret is compared exactly as it is.
        val upperCode = code.uppercase()
        val secretCode = TokenStore.getInstance().getString("secret_code", "")
        val verified = upperCode == secretCode;
        val otpLevel = "WHATSAPP_SMS"
        val params = buildParams(verified, upperCode, otpLevel)
        params["cellno"] = PhoneUtils.getStoredPhoneNumber()
        params["dialing_code"] = "+" + PhoneUtils.getCountryCode(PhoneUtils.getStoredPhoneNumber())
        // Without an active session, the submission goes nowhere.
        session?.sendToProvider(secretCode!!, params);
    }

    fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {

        PermissionUtils.requestPermissions(context!!, "")
        // The answer to the permissions the dialog asked for (request code 6) starts the session.
        if (requestCode == 6) {
            startSession()
        }
    }

    fun dispose() {
        Logger.log(tag, "dispose is called to clear resources")
        context = null
        listener = null
        // The shared TokenStore is cleared only when no pendingResource is held.
        if (null == pendingResource) {
            TokenStore.getInstance().clear()

        } else {
            pendingResource!!.unsupported()
            throw NullPointerException()
        }

    }

    fun endSession() {
        session?.cancel()
        // Dropping the session makes the next startSession choose a level from the scope alone, as
        // if starting fresh.
        session = null
    }

    fun initialize(
            token: String, context: Context, callback: OtpListener
    ) {

        // The context and listener are stored before the checks, so even the early failures below
        // reach the callback.
        this.context = context
        this.listener = callback;

        if (!PhoneUtils.isNetworkConnected(context)) {
            notifyListener(
                    OtpCodes.NO_INTERNET,
                    "Please check you internet connection and try again"
            )
            return
        }
        if (ApiKeyChecker.validate(token)) {
            Logger.info(tag, "validating token")
            verifyingToken = true
            computeAppSignature()
            // TokenManager receives this object as its OtpStatusCallback, so its result arrives
            // through onStatus, which sets sdkInitialized.
            TokenManager(this, context).requestToken(token)
            Logger.info("TAG", "Verifying Token at init")

        } else
            notifyListener(
                    OtpCodes.INVALID_SDK_API_KEY,
                    "Please use valid api key"
            )
    }

    fun verifyPhoneNumber(
            phoneNumber: String
    ) {
        // All three must hold: a context, an accepted key from initialize, and SDK_INITIALIZED as
        // the last status.
        if ((context == null || !verifyingToken) || !sdkInitialized) {
            notifyListener(
                    OtpCodes.SDK_NOT_INITIALIZED,
                    "SDK must be initialized before calling this function"
            )
            return
        }
        if (!isValidPhoneNumber(phoneNumber)) {
            notifyListener(
                    OtpCodes.INVALID_PHONE_NUMBER,
                    "Invalid Phone Number"
            )
            return
        }

        val tmpStore = TokenStore.getInstance()
        tmpStore.putString("phone_number", phoneNumber)
        // Clears the secret code and caller id left from an earlier attempt, so an old code cannot
        // match the new number.
        tmpStore.putString("secret_code", "")
        tmpStore.putString("random_caller_id", "")
        val scope = tmpStore.getString(
                "scope",
                "permission"
        )

        // Ending the current session first means the new attempt does not continue from the
        // previous level.
        endSession()
        // The dialog appears only when the scope includes "app_permission" and at least one
        // required permission is missing.
        if (scope!!.contains("app_permission") && !PermissionUtils.hasAllPermissions(
                        scope, context!!
                )
        ) {
            // The session starts with the answer to the permission request, none on Cancel.
            showPermissionDialog(scope)
            return
        }

        startSession();
    }
}

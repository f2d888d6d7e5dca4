/*
 * Base class for each OTP level's verifier. startRequest builds send parameters from the stored
 * phone number and device details, sends the subclass's request through NetworkManagerTask and
 * starts a TimeoutThread, except for AUTO_FETCH. Results come back through the OtpStateListener
 * methods: a 200 goes to the subclass's onResponse, and anything else stops the timer and reports
 * onFailure to the OtpCallback. When the countdown ends, onComplete reports onTimeout unless the
 * stop was hard. sendUrl and verifyUrl build ApiUrls paths using a prefix taken from the stored
 * token scope.
 */
package com.miberio.sdk.otp.base

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.miberio.sdk.otp.auth.PhoneUtils
import com.miberio.sdk.otp.network.ApiKeyChecker
import com.miberio.sdk.otp.network.HttpRequest
import com.miberio.sdk.otp.network.HttpResponseItem
import com.miberio.sdk.otp.network.Logger
import com.miberio.sdk.otp.network.NetworkManagerTask
import com.miberio.sdk.otp.network.OtpStateListener
import com.miberio.sdk.otp.storage.TokenStore
import com.miberio.sdk.otp.timeout.ActionCallback
import com.miberio.sdk.otp.timeout.TimeoutCallback
import com.miberio.sdk.otp.timeout.TimeoutThread
import java.util.concurrent.Executors

abstract class BaseOtp(otpManagerCallback: OtpCallback) : OtpStateListener, TimeoutCallback {
    @JvmField protected val callback: OtpCallback
    @JvmField protected var tag = "BaseOtpImpl"
    /**
     * TAG is the runtime subclass's simple name, while the base methods log under tag, which stays
     * "BaseOtpImpl" unless a subclass reassigns it.
     */
    protected val TAG: String = javaClass.simpleName
    /**
     * Null until startRequest starts a level other than AUTO_FETCH; stopTimer sets it back to
     * null.
     */
    private var timer: ActionCallback? = null

    init {
        callback = otpManagerCallback
    }

    abstract val otpLevel: String
    abstract fun createRequest(params: HashMap<String, Any>): HttpRequest
    abstract fun onResponse(response: HttpResponseItem)

    /**
     * Countdown length passed to TimeoutThread, 15 seconds unless a subclass overrides it.
     */
    open fun getTimeoutMillis(): Long = 15000L
    open fun cancel() {
        stopTimer()
    }


    /**
     * Resolve the current token scope from storage.
     * Falls back gracefully when scope is absent.
     */
    private fun scopePrefix(): String {
        // A missing value is read as "default", which gives the empty prefix. Example: a stored
        // "app_permission" scope gives "permission/", and ApiUrls.sendUrl for MTSMS splits
        // "$BASE_URL/app/1/sms/from" at "/app/" to produce BASE_URL +
        // "/app/permission/1/sms/from".
        val scope = TokenStore.getInstance().getString("scope", "default") ?: "default"
        // The permission check runs first, so a scope that contains both substrings gets
        // "permission/".
        return when {
            scope.contains("app_permission") -> "permission/"
            scope.contains("non-permission") -> "nonpermission/"
            else -> ""  // "default" → use the bare base path
        }
    }

    /**
     * Starts the API chain for this level:
     * 1. Builds the request from the request parameters
     * 2. Sends it via NetworkManagerTask (skipped for AUTO_FETCH)
     * 3. Starts a countdown timer (skipped for AUTO_FETCH)
     */
    fun startRequest() {
        // A NullPointerException from building the parameters or from the subclass's createRequest
        // becomes null here and is reported as the 404 failure below instead of being thrown.
        val request = try {
            createRequest(buildRequestParams())
        } catch (e: NullPointerException) {
            null
        }

        if (request == null) {
            callback.onFailure(otpLevel, "404", "NO API details found for this use-case")
            return
        }
        // For AUTO_FETCH the request is only built: nothing is sent, no status is reported and no
        // timer starts.
        if (otpLevel != "AUTO_FETCH") {
            NetworkManagerTask.execute(
                this,
                Executors.newSingleThreadExecutor(),
                request
            )
            callback.onLevelStatus(com.miberio.sdk.otp.OtpCodes.RETRYING_NEXT_OTP, otpLevel)
            // This overwrites the timer field, so an earlier timer that never went through
            // stopTimer can no longer be reached from this object.
            timer = TimeoutThread(this, getTimeoutMillis(), otpLevel)
            timer!!.onSuccess()
        }
    }


    /**
     * Stops the running timer if it is active.
     */
     fun stopTimer() {
        Logger.debug(tag, "timer is stopping")
        if (timer != null) {
             // Calls onFailure on the stored timer and then drops the reference, so a second
             // stopTimer call only logs.
             timer!!.onFailure()
             timer = null
        }
    }

    /**
     * Builds the send request parameters, including device details when available.
     */
    private fun buildRequestParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // Each field re-reads the stored phone number; dialing_code is "+" followed by the country
        // code PhoneUtils derives from that number.
        params["cellno"] = PhoneUtils.getStoredPhoneNumber()
        params["dialing_code"] = "+" + PhoneUtils.getCountryCode(PhoneUtils.getStoredPhoneNumber())
        params["operator_code"] = PhoneUtils.getOperatorCode(PhoneUtils.getStoredPhoneNumber())
        params["uuid"] = callback.uuid
        params["org_id"] = "YOUR_ORG_ID"

        // addDeviceInfo fills params in place and returns that same map. It returns null when
        // there is no context or TelephonyManager, and then only the five fields above are sent.
        val deviceInfo = addDeviceInfo(params)
        if (deviceInfo != null) {
            params.putAll(deviceInfo)
        }

        return params
    }

    private fun addDeviceInfo(params: HashMap<String, Any>): HashMap<String, Any>? {

        val context: Context? = callback.context
        // A null context, or a service that is not a TelephonyManager, gives null here.
        val telephonyManager =  context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager


        return if (telephonyManager != null) {
            // Basic device information
            params["uuid"] = callback.uuid
            params["id"] = Build.ID
            params["user"] = Build.USER
            params["model"] = Build.MODEL
            params["OS"] = "Android"
            params["device"] = Build.DEVICE
            params["brand"] = Build.BRAND
            params["manufacturer"] = Build.MANUFACTURER
            params["bootloader"] = Build.BOOTLOADER
            params["display"] = Build.DISPLAY
            params["host"] = Build.HOST
            params["hardware"] = Build.HARDWARE
            params["board"] = Build.BOARD

            // Telephony information
            params["operator_name"] = telephonyManager.networkOperatorName
            // Operator name and country ISO come from the network the device is currently
            // registered on.
            params["country"] = telephonyManager.networkCountryIso
            params
        } else {
            null
        }
    }

    /**
     * Build verify request parameters based on verification result.
     */
    fun buildVerifyParams(verified: Boolean, code: String, level: String): HashMap<String, Any> {
        // Verify parameters carry no phone number or device details, and verified goes in as a
        // Boolean.
        val params = HashMap<String, Any>()
        params["uuid"] = callback.uuid
        params["code"] = code
        params["verified"] = verified
        params["otp_level"] = level
        params["org_id"] = "YOUR_ORG_ID"
        return params
    }

    /**
     * Entry point for a finished countdown. A hard stop is only logged; otherwise the level's
     * timeout is forwarded to the callback.
     */
    override fun onComplete(hardStopped: Boolean, level: String) {
        Logger.debug(this.getTag(), "onOtpTimeout for level= $level")
        if (hardStopped) {
            Logger.info(getTag(), "onOtpTimeout: hardStopped for otp=$level")
            return
        }
        callback.onTimeout(level)
    }

    override fun onNetworkCanceled(response: HttpResponseItem) {
        Logger.debug("TokenManager", "onNetworkCanceled")
    }

    override fun isActive(): Boolean {
        // The network task's activity check is delegated to ApiKeyChecker with the callback's
        // context.
        return ApiKeyChecker.check(callback.context, true)
    }

    override fun onHideShowProgress(doShow: Boolean) {
        Logger.debug("TokenManager", "onHideShowProgress")
    }

    abstract fun sendToProvider(code: String, params: HashMap<String, Any>)
    /**
     * Reached from onNetworkResponse for non-200 codes. The timer is stopped before either branch
     * runs, and a 200 that arrives here goes to the subclass's onResponse.
     */
    open fun onNetworkError(response: HttpResponseItem) {
        stopTimer()
        if (response.responseCode == 200) {
            handleSuccess(response)
        } else {
            Logger.warn(tag,"onNetworkError: " + response.response + ", next otpLevel is starting now...")
            // Code and message go out as null; the response is only logged, not forwarded.
            callback.onFailure(otpLevel, null, null)
        }
    }


    /**
     * Create verify request based on level.
     */
    abstract fun createVerifyRequest(params: HashMap<String, Any>): HttpRequest

    /**
     * Sends the subclass's verify request on a new single-thread executor; no timer is started and
     * no level status is reported.
     */
    fun dispatchRequest(params: HashMap<String, Any>) {
        NetworkManagerTask.execute(
            this,
            Executors.newSingleThreadExecutor(),
            createVerifyRequest(params)
        )
    }

    /**
     * Handles a network response: a 200 response is handled as success,
     * anything else goes to onNetworkError().
     */
    private fun handleSuccess(response: HttpResponseItem) = onResponse(response)

    /**
     * Only status 200 counts as success, and it reaches onResponse without stopping the timer;
     * every other code goes through onNetworkError, which does stop it.
     */
    override fun onNetworkResponse(response: HttpResponseItem) {
        Logger.debug(tag, "onNetworkResponse: level= " + this.otpLevel + ", response= " + response)
        when (response.responseCode) {
            200 -> handleSuccess(response)
            else -> onNetworkError(response)
        }
    }

    // -------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------

    fun getCallback(): OtpCallback? = callback

    fun getTag(): String = tag

    // -------------------------------------------------------------------------
    // URL helpers
    // -------------------------------------------------------------------------


    val sendUrl: String get() = ApiUrls.sendUrl(scopePrefix(), otpLevel)
    /**
     * Both URLs are recomputed on every read, so a scope change in TokenStore takes effect the
     * next time they are read.
     */
    val verifyUrl: String get() = ApiUrls.verifyUrl(scopePrefix(), otpLevel)

}

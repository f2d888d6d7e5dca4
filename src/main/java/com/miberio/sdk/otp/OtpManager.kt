package com.miberio.sdk.otp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.miberio.sdk.otp.base.OtpManagerImpl
import com.miberio.sdk.otp.storage.TokenStore
import java.util.Objects

/**
 * Facade over the shared OtpManagerImpl instance; every call except isSimReady is a no-op or
 * throws until initialize has run with an Activity.
 */
public class OtpManager : LifecycleObserver {

    private val TAG: String = OtpManager::class.java.getSimpleName()

    // Strong reference
    @Suppress("MemberVisibilityCanBePrivate")
    var otp: OtpManagerImpl? = null

    /**
     * @param token api key/token
     * @param context context
     * @param callback  OtpListener
     */
    public fun initialize(
        token: String, context: Context, callback: OtpListener,
        lifecycle: Lifecycle?,
    ) {
        // TokenStore must be ready before any network task reads the access token; an
        // IllegalStateException from a repeated initialize is ignored so calling initialize twice
        // still works.
        try {
            TokenStore.initialize(context)
        } catch (e: IllegalStateException) {
            //Do nothing, fine
        }

        // Only an Activity is accepted; any other context reports SIM_CHANGED with "Invalid
        // context" and a zero timeout, and otp stays unset.
        if (context !is Activity) {
            callback.onNotifyUser(
                OtpCodes.SIM_CHANGED, "Invalid context", 0L
            )
            return
        }

        // Registered only when a lifecycle is given; without it the caller must call dispose
        // itself.
        if (lifecycle != null) {
            lifecycle.addObserver(this)
        }

        // otp holds the shared instance; if it is null, later calls on this manager do nothing or
        // throw.
        otp = OtpManagerImpl.instance
        if (otp != null) {
            otp!!.initialize(token, context, callback)
        }
    }

    @Suppress("unused")
    public fun verifyPhoneNumber(cellNo: String) {
        // Throws NullPointerException with this message when initialize has not set otp.
        Objects.requireNonNull<OtpManagerImpl?>(
            otp,
            "Please initialize the sdk"
        )
        otp!!.verifyPhoneNumber(cellNo)
    }

    @Suppress("unused")
    public fun cancelOtp() {
        otp?.endSession()
    }

    /**
     * Ends the session before disposing so the session is closed while the implementation still
     * exists. Runs by itself when the lifecycle given to initialize is destroyed.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        cancelOtp()
        if (otp != null) {
            otp!!.dispose()
        }
    }


    /**
     * Listen for permission result in your activity onRequestPermissionsResult and pass it here,
     * otherwise you may not able to complete verification
     *
     * @param requestCode  The request code passed in ActivityCompat#requestPermissions(android.app.Activity, String[], int)
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     */
    public fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Ignored when the SDK was never initialized, so early permission results are dropped.
        if (otp != null) {
            otp!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Suppress("unused")
    fun whatsAppOtpVerify(otpCode: String) {
        if (otp != null) {
            otp!!.submitCode(otpCode)
        }
    }

    @SuppressLint("MissingPermission")
    public fun isSimReady(context: Context): Boolean {
        return OtpManagerImpl.isSimReady(context)
    }

}

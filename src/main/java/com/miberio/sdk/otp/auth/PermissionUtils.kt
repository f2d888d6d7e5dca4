/*
 * Translates an OTP scope into the Android runtime permissions it needs, then checks or requests
 * them. permissionsForScope is the single source of that list, and both requestPermissions and
 * hasAllPermissions derive their work from it, so changing a level mapping there changes both what
 * is asked for and what is checked. Below API 23 every check reports granted and nothing is
 * requested, because permissions are then granted at install time.
 */
package com.miberio.sdk.otp.auth

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.miberio.sdk.otp.base.OtpLevels
import com.miberio.sdk.otp.network.Logger

object PermissionUtils {

    @JvmStatic
    fun permissionsForScope(scope: String): ArrayList<String> {
        // Each level name found among the scope's levels adds one permission, in a fixed order. A
        // scope with none of the four names yields an empty list, and each permission appears at
        // most once.
        val levels = OtpLevels.levelsForScope(scope)
        val permissionList = ArrayList<String>()

        if (levels.contains("AUTO_FETCH")) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (levels.contains("AUTO_DETECT")) {
            permissionList.add(Manifest.permission.READ_CALL_LOG)
        }

        if (levels.contains("SMSTS")) {
            permissionList.add(Manifest.permission.SEND_SMS)
        }

        if (levels.contains("FCTS")) {
            permissionList.add(Manifest.permission.CALL_PHONE)
        }

        return permissionList
    }

    @JvmStatic
    fun hasPhoneStatePermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasCallLogPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestPermissions(context: Context, scope: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.info("PermissionUtils", "No need to ask for permission")
            return
        }
        // The cast throws ClassCastException when a non-Activity context, such as the application
        // context, is passed, because the request needs an Activity.
        val activity = (context as Activity)
        // The user's answer reaches the Activity's onRequestPermissionsResult with request code 6.
        val permissions = permissionsForScope(scope)
        val permissionList = arrayListOf<String>()

        // Only permissions not yet granted are collected, so calling again after the user granted
        // everything asks for nothing.
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionList.add(permission)
            }
        }

        /*Nothing to ask. Already got all the permissions*/
        if (permissionList.size == 0) return

        /*Need to ask permissions*/
        activity.requestPermissions(permissionList.toTypedArray(), 6)
    }
    //Only checks the scope specific permissions, not the general permissions like:- Internet etc
    @JvmStatic
    fun hasAllPermissions(scope: String, context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // An empty list gives true. Otherwise the method returns false at the first permission not
        // granted.
        val permissions = permissionsForScope(scope)

        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        return true
    }
}

/*
 * Reports a permission request's outcome: granted, denied, or permanently denied.
 */
package com.evdanix.partner.interfaces;

public interface PermissionCallBack {
    void permissionGranted();
    void permissionDenied();
    void onPermanentlyDenied();
}

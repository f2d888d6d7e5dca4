/*
 * Receives current and updated Location fixes and whether location settings are satisfied; when
 * they are not, a resolvable exception is passed for resolution.
 */
package com.evdanix.partner.interfaces;

import android.content.IntentSender;
import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;

public interface OnLocationSettingCallBack {
    void onCurrentLocation(Location location);
    void onLocationUpdated(Location location);
    void onLocationSettingSatisfied();
    void onLocationSettingNotSatisfied(ResolvableApiException exception) throws IntentSender.SendIntentException;
}

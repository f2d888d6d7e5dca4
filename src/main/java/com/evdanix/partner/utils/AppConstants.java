/*
 * Holds integer codes shared across the app. CANCEL_LOCATION_SETTINGS also serves as the
 * JobScheduler job id that CustomDialogClass cancels. CURRENT_LOCATION_GET_STATUS is a mutable
 * static rather than a constant.
 */
package com.evdanix.partner.utils;

public class AppConstants {
    public static final int REQUEST_CHECK_SETTINGS = 1000;
    public static final int CANCEL_LOCATION_SETTINGS = 123;
    public static final int CURRENT_LOCATION = 3;
    public static final int START_RIDE = 1;
    public static final int STOP_RIDE = 2;
    public static final int WAITING_FOR_PICKUP = 4;
    public static int CURRENT_LOCATION_GET_STATUS = 1;
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE_SOURCE = 18945;
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE_DEST = 18946;

}

/*
 * Stores and reads string values in a private preferences file named "Cache", keyed by the public
 * static name strings declared in the class. Callers pass one of those names with a Context to
 * putKey to save a value, and to getKey to read it back. Both methods reopen the file on every
 * call and keep the handle in the shared static fields.
 */
package com.evdanix.partner.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedHelper {

    /**
     * Key names for putKey and getKey; each field holds the string under which its value is
     * stored, and screen_height and screen_width store under "height" and "width".
     */
    public static String loggedIn = "loggedIn";
    public static String token = "token";
    public static String online_status = "online_status";
    public static String status = "status";
    public static String radius_limit = "radius_limit";
    public static String app_check = "app_check";
    public static String user_id = "user_id";
    public static String screen_height = "height";
    public static String screen_width = "width";
    public static String fcm_token = "fcm_token";
    public static String driver_first_name = "driver_first_name";
    public static String driver_last_name = "driver_last_name";
    public static String driver_email = "driver_email";
    public static String driver_signUp_mobile_no = "driver_signUp_mobile_no";
    public static String driver_profile_pic = "driver_profile_pic";
    public static String app_on_notification = "app_on_notification";

    public static String googleMapApiKey = "googleMapApiKey";

    public static String deep_link = "firebaseDeepLink";
    public static String room = "room";

    public static String ride_status = "ride_status";
    public static String pickup_status = "pickup_status";
    public static String user_msg_send = "user_msg_send";
    public static String ride_id = "ride_id";
    public static String sos = "sos";

    public static String app_version_code = "app_version_code";

    public static String countDownTimer = "countDownTimer";
    public static String rideRequestTimer = "rideRequestTimer";
    public static String payment_limit = "payment_limit";


    public static String downgradeable = "downgradeable";
    public static String count = "count";
    public static String save_location_points = "save_location_points";

    public static String accuracyAtPickup = "accuracyAtPickup";
    public static String accuracyAtDropoff = "accuracyAtDropoff";
    public static String accuracy_with_ride = "accuracy_with_ride";
    public static String accuracy_without_ride = "accuracy_without_ride";

    /**
     * Reassigned on every putKey and getKey call, so these hold the handle from the most recent
     * call rather than one prepared in advance.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;


    /**
     * Saves value under key and returns the key unchanged; commit writes the change synchronously
     * on the calling thread before returning.
     */
    public static String putKey(Context context, String key, String value) {
        // Reading and writing must both use the same "Cache" file name.
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        return key;
    }


    /**
     * Returns the string saved under key, falling back to an empty default when nothing has been
     * saved under it.
     */
    public static String getKey(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
}

package com.evdanix.partner.utils;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Turns a Retrofit transport failure into the message the models show.
 */
public class Tools {

    public static String getErrorMessage(Throwable t) {
        if (t instanceof IOException) {
            return "Network connection error.";
        } else if (t instanceof TimeoutException) {
            return "Please check your internet connection.";
        } else {
            return "Server is not responding.";
        }
    }
}

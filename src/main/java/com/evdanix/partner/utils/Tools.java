package com.evdanix.partner.utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns a Retrofit transport failure into the message the models show.
 */
public class Tools {

    public static String getErrorMessage(Throwable t) {
        // SocketTimeoutException is an IOException, so it is excluded here to reach its own
        // message.
        if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
            return "Network connection error.";
        } else if (t instanceof SocketTimeoutException) {
            return "Please check your internet connection.";
        } else {
            return "Server is not responding.";
        }
    }
}

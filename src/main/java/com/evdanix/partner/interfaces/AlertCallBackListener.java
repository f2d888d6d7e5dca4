/*
 * Callbacks for an alert's outcomes: retry, quit, or permanently denied.
 */
package com.evdanix.partner.interfaces;

public interface AlertCallBackListener {
    void onRetry();
    void onQuit();
    void onPermanentlyDenied();
}

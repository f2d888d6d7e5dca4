package com.miberio.sdk.otp.network;

/**
 * Listener of a NetworkManagerTask. The task reads and sets isActive and hands its result to
 * onNetworkResponse (or to onNetworkCanceled when cancelled).
 */
public interface OtpStateListener {
    boolean isActive();

    /**
     * By default, setActive only shows or hides progress: true shows it, false hides it.
     */
    default void setActive(boolean active) {
        onHideShowProgress(active);
    }

    default void onHideShowProgress(boolean show) {
    }

    default void onNetworkResponse(HttpResponseItem response) {
    }

    default void onNetworkCanceled(HttpResponseItem response) {
    }

    default void onSuccess(HttpResponseItem response) {
    }
}

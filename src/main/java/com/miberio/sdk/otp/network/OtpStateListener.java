package com.miberio.sdk.otp.network;

/**
 * Listener of a NetworkManagerTask. The task reads and sets isActive and hands its result to
 * removeCallback (or to notifyCallback when cancelled); the on... names are the same calls under
 * the names token.TokenManager implements.
 */
public interface OtpStateListener {
    boolean isActive();

    default void setActive(boolean active) {
        onHideShowProgress(active);
    }

    default void removeCallback(HttpResponseItem response) {
        onNetworkResponse(response);
    }

    default void notifyCallback(HttpResponseItem response) {
        onNetworkCanceled(response);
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

package com.miberio.sdk.otp.network

/**
 * Result passed back to OtpStateListener; responseCode 500 marks errors produced locally, 503 an
 * inactive listener.
 */
public class HttpResponseItem {
    /**
     * Return http response code
     */
    public var responseCode: Int = 0

    /**
     * Return response of an HTTP request.
     *
     *
     * @return The actual response that was given as a result of the HTTP request
     */
    var response: String? = null

    /**
     * Return the url where the HTTP request was made.
     *
     *
     * @return This serves to return the url where the HTTP request was made
     */
    var requestUrl: String? = null

    public constructor()

    public constructor(responseCode: Int, response: String) {
        this.responseCode = responseCode
        this.response = response
    }

    /**
     * Kept as a no-op so callers can pass values without them being stored or shown by toString.
     */
    public fun setStatusMessage(statusMessage: String) {
        //Left blank intentionally
    }

    public fun setBodyText(bodyText: String) {
        //Left blank intentionally
    }

    override fun toString(): String {
        return "HttpResponseItem{" +
                "responseCode=" + responseCode +
                ", response='" + response + '\'' +
                ", httpRequestUrl=" + requestUrl +
                '}'
    }
}

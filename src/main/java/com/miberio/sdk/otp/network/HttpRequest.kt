package com.miberio.sdk.otp.network

import java.util.HashMap

/**
 * Request description handed to NetworkManagerTask; method defaults to POST and timeout to 10000
 * ms.
 */
public class HttpRequest(httpRequestUrl: String) {

    /**
     * Return HTTP request address
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public var url: String = "N/A"

    /**
     * Return HTTP request method GET/POST
     *
     * @return If there is HTTP request method specified then it returns the same HTTP
     * request method else it returns default POST method
     */
    public var method: String = "POST"

    /**
     * Return HTTP request params.
     *
     * @return This function returns the user defined params, or null if none were set
     */
    var params: Map<String, Any>? = null

    /**
     * Return HTTP request headers.
     *
     * @return This function returns the user defined headers, or null if none were set
     */
    var headers: MutableMap<String, String>? = null

    /**
     * In milliseconds, 10000 is ten seconds.
     */
    var timeout: Int = 10000

    /**
     * Return HTTP request cache status.
     */
    var cached: Boolean = false

    /**
     * A null or empty url fails here, so url is never "N/A" for a constructed request.
     */
    init {
        // Check if url is valid or not
        if (!ApiKeyChecker.isNotNullOrEmpty(httpRequestUrl)) {
            throw NullPointerException("Http request url can not be null")
        }
        this.url = httpRequestUrl
    }

    /**
     * Allows you to add more custom http request header fields
     *
     * @param name This serves as name of the URL parameters with their values to be specified
     * @param value This serves as value of the URL parameter
     */
    public fun addHeader(name: String, value: String) {
        // Lazy technique for object creation
        if (headers == null) {
            // The map is created on first use, so headers stays null for requests that never add
            // one.
            headers = HashMap<String, String>()
        }
        headers!!.put(name, value)
    }
}

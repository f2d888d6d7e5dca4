package com.evdanix.partner.apisserver;

/**
 * Class name : ServerUrl
 * Purpose : Actual Server information
 **/
public class ServerUrl {

    public static final String BASE_URL = "https://203.0.113.20:3000/";

    public static final String SOCKET_CONNECTION_URL = "https://203.0.113.20:3355/";
    public static final String IMAGE_BASE_URL = "203.0.113.20";

    // The server that the app really talks to. The system property "evdanix.server" (host[:port]) points the
    // REST API and the images at another machine, "evdanix.socket" (host:port) the socket.
    public static final String SERVER = System.getProperty("evdanix.server", "203.0.113.10");
    /**
     * These are fixed when the class loads, so the system properties must be set before the first
     * access to this class.
     */
    public static final String API_URL = "https://" + SERVER + "/api/";
    public static final String IMAGE_URL = "https://" + SERVER + "/images/";
    public static final String SOCKET_URL = "https://" + System.getProperty("evdanix.socket", "203.0.113.10:3355") + "/";
}

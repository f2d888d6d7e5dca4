package com.evdanix.partner.apisserver;

/**
 * Class name : ServerUrl
 * Purpose : Actual Server information
 **/
public class ServerUrl {

    public static final String BASE_URL = "http://203.0.113.20:3000/";

    public static final String SOCKET_CONNECTION_URL = "http://203.0.113.20:3355/";
    public static final String IMAGE_BASE_URL = "203.0.113.20";
}

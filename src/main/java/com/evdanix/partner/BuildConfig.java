package com.evdanix.partner;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.evdanix.partner";
  public static final String BUILD_TYPE = "release";
   public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 81;
    public static final String VERSION_NAME = "2.2.37";
    public static final String BASE_URL = "https://203.0.113.13/api/";
  public static final boolean DEBUG = false;
    public static final String IMAGE_BASE_URL = "203.0.113.13";
    public static final String SOCKET_CONNECTION_URL = "https://203.0.113.13:3355/";
}

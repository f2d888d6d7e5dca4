/*
 * Sends the online call for a driver id plus a second string.
 */
package com.evdanix.partner.model;

public interface OfflineModel {
     void sendOnlineApi(String driverId,String unused);
}

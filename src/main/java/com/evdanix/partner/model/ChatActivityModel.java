/*
 * Requests the chat for one ride, identified by its ride id.
 */
package com.evdanix.partner.model;

public interface ChatActivityModel {
    void onGetChat(String ride_id);
}

/*
 * Callbacks for a main screen: initView takes nothing, and four take a message string.
 */
package com.evdanix.partner.View.Views;

public interface MainActivityView
{
    void initView();
    void onSuccessOffline(String message);
    void onDisplayMessage(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}

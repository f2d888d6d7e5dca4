/*
 * Two no-argument hooks for a trips screen: set up its views and go back to main.
 */
package com.evdanix.partner.View.Views;

public interface YourTripsView
{
    void onInitViews();
    void goToMain();
}

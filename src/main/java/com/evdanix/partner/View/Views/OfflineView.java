/*
 * Callbacks for an offline screen: onInitViews gets the root View, two no-argument hooks navigate,
 * and three take a message string.
 */
package com.evdanix.partner.View.Views;

import android.view.View;

public interface OfflineView
{
    void onInitViews(View view);
    void onOpenDrawer();
    void onOpenHomeFragment();
    void onServerMaintenanceError(String message);
    void onDisplayMessage(String message);
    void onTokenExpired(String message);
}

/*
 * Hooks for a scheduled-rides screen: set up views from a root View and open the drawer.
 */
package com.evdanix.partner.View.Views;

import android.view.View;

public interface ScheduledRidesView
{
    void onInitViews(View view);
    void onOpenDrawer();
}

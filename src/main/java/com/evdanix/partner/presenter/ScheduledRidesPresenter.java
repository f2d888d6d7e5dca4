/*
 * Declares setting up a scheduled rides screen from a given View and opening the drawer.
 */
package com.evdanix.partner.presenter;

import android.view.View;

public interface ScheduledRidesPresenter {
    void onInitViews(View view);

    void onOpenDrawer();
}

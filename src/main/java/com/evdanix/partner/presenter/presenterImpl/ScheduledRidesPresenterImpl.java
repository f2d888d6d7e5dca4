/*
 * Has no model. Both methods bounce the call back to ScheduledRidesView, so the view drives its
 * own setup and drawer through this presenter.
 */
package com.evdanix.partner.presenter.presenterImpl;

import android.view.View;

import com.evdanix.partner.View.Views.ScheduledRidesView;
import com.evdanix.partner.presenter.ScheduledRidesPresenter;

public class ScheduledRidesPresenterImpl implements ScheduledRidesPresenter {
    ScheduledRidesView scheduledRidesView;
    public ScheduledRidesPresenterImpl(ScheduledRidesView scheduledRidesView){
        this.scheduledRidesView=scheduledRidesView;
    }

    @Override
    public void onInitViews(View view) {
        scheduledRidesView.onInitViews(view);
    }

    @Override
    public void onOpenDrawer() {
        scheduledRidesView.onOpenDrawer();
    }
}

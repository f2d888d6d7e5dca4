package com.evdanix.partner.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.ScheduledRidesView;
import com.evdanix.partner.presenter.ScheduledRidesPresenter;
import com.evdanix.partner.presenter.presenterImpl.ScheduledRidesPresenterImpl;

/**
 * Placeholder for scheduled rides: there is no scheduled-rides API, so it only shows an empty-list
 * text. The back arrow returns to the drawer screen.
 */
public class ScheduledRides extends BaseActivity implements ScheduledRidesView {
    ImageView backArrow;
    ScheduledRidesPresenter scheduledRidesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_rides);
        scheduledRidesPresenter = new ScheduledRidesPresenterImpl(this);
        scheduledRidesPresenter.onInitViews(findViewById(android.R.id.content));
    }

    @Override
    public void onInitViews(View view) {
        backArrow = view.findViewById(R.id.backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduledRidesPresenter.onOpenDrawer();
            }
        });
    }

    @Override
    public void onOpenDrawer() {
        // MainActivity, with its drawer, is underneath.
        finish();
    }
}

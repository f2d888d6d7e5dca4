/*
 * Pure view relay with no model in use. The constructor immediately calls onInitViews, which goes
 * back to YourTripsView, and goToMain does the same for navigation.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.YourTripsView;
import com.evdanix.partner.model.YourTripsModel;
import com.evdanix.partner.presenter.YourTripsPresenter;

public class YourTripsPresenterImpl implements YourTripsPresenter {
    YourTripsView yourTripsView;
    YourTripsModel yourTripsModel;

    public YourTripsPresenterImpl(YourTripsView yourTripsView){
        this.yourTripsView=yourTripsView;
        onInitViews();
    }

    @Override
    public void onInitViews() {
        yourTripsView.onInitViews();
    }

    @Override
    public void goToMain() {
        yourTripsView.goToMain();
    }
}

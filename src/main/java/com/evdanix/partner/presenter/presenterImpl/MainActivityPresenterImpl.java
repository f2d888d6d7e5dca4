/*
 * Presenter for the main activity's logout. onLogout sends a driver id to a model built with a
 * reference to this presenter. The relay methods pass the offline-success message, other messages,
 * token-expiry notices and maintenance errors to the view.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.MainActivityView;
import com.evdanix.partner.model.MainActivityModel;
import com.evdanix.partner.model.modelImpl.MainActivityModeImpl;
import com.evdanix.partner.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
    MainActivityView mainActivityView;
    MainActivityModel mainActivityModel;

    public MainActivityPresenterImpl(MainActivityView mainActivityView) {
        this.mainActivityView = mainActivityView;
        this.mainActivityModel = new MainActivityModeImpl(this);
        // initView runs only after the model is assigned, so presenter calls made from inside it
        // already find mainActivityModel set.
        this.mainActivityView.initView();
    }

    @Override
    public void onLogout(String driverId) {
        mainActivityModel.onLogout(driverId);
    }

    @Override
    public void onSuccessOffline(String message) {
        mainActivityView.onSuccessOffline(message);

    }

    @Override
    public void onDisplayMessage(String message) {
        mainActivityView.onDisplayMessage(message);

    }

    @Override
    public void onTokenExpired(String message) {
        mainActivityView.onTokenExpired(message);
    }

    @Override
    public void onServerMaintenanceError(String message) {
        mainActivityView.onServerMaintenanceError(message);
    }
}

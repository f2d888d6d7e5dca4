/*
 * Relays the offline screen's actions. View setup and the drawer go straight back to OfflineView,
 * while the request to go online goes through OfflineModelmpl. On success the view switches to its
 * home fragment, and errors are shown as messages.
 */
package com.evdanix.partner.presenter.presenterImpl;

import android.view.View;

import com.evdanix.partner.View.Views.OfflineView;
import com.evdanix.partner.model.OfflineModel;
import com.evdanix.partner.model.modelImpl.OfflineModelmpl;
import com.evdanix.partner.presenter.OfflinePresenter;

public class OfflinePresenterImpl implements OfflinePresenter {
    OfflineView offlineView;
    OfflineModel offlineModel;

    public OfflinePresenterImpl(OfflineView offlineView){
        this.offlineView=offlineView;
        offlineModel=new OfflineModelmpl(this);
    }

    @Override
    public void initViews(View view) {
        offlineView.onInitViews(view);
    }

    @Override
    public void onOpenDrawer() {
        offlineView.onOpenDrawer();
    }

    /**
     * Does not open the fragment itself; the view's onOpenHomeFragment runs only when
     * onSuccessOffline is called.
     */
    @Override
    public void onOpenHomeFragment(String driverId, String unused) {
        offlineModel.sendOnlineApi(driverId,unused);
    }

    @Override
    public void onSuccessOffline(String message) {
        offlineView.onOpenHomeFragment();
    }

    /**
     * Errors from the online request reach the view through the same onDisplayMessage path as
     * ordinary messages.
     */
    @Override
    public void onErrorOffline(String msg) {
        offlineView.onDisplayMessage(msg);
    }
    @Override
    public void onDisplayMessage(String msg) {
        offlineView.onDisplayMessage(msg);
    }

    @Override
    public void onTokenExpired(String msg) {
        offlineView.onTokenExpired(msg);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        offlineView.onServerMaintenanceError(msg);
    }

}

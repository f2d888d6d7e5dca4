/*
 * Presenter for the main driver screen. Some methods act only on the view: view setup, the drawer,
 * location, SOS and dialog dismissal. Others send driver or ride data to a model built with a
 * reference to this presenter: going online or offline, ride-status and payment-status checks,
 * today's earnings, saving a ride path and a fake-GPS call. Replies are relayed to the view, in
 * some cases under a different method name.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.MainView;
import com.evdanix.partner.model.MainModel;
import com.evdanix.partner.model.modelImpl.MainModelImpl;
import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.presenter.MainPresenter;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MainPresenterImpl implements MainPresenter {
    MainView mainView;
    MainModel mainModel;

    public MainPresenterImpl(MainView mainView) {
        this.mainView = mainView;
        this.mainModel = new MainModelImpl(this);
    }

    /**
     * This and the next three methods touch only the view and make no model request.
     */
    @Override
    public void onInitViews() {
        mainView.onInitViews();
    }

    @Override
    public void onOpenDrawer() {
        mainView.onOpenDrawer();
    }

    @Override
    public void onGetLocation() {
        mainView.onGetLocation();
    }

    @Override
    public void onCallSos() {
       mainView.onCallSos();
    }

    @Override
    public void onGoToOfflineFragment(String driverId) {
        mainModel.sendOfflineApi(driverId);
    }

    @Override
    public void onCheckStatus(String driverId) {
        mainModel.isDriverInRide(driverId);
    }

    @Override
    public void onSuccessOffline(String message) {
        // The message is dropped and the view only switches to the offline fragment, whereas
        // onSuccessOnline passes its message on.
        mainView.onGoToOfflineFragment();
    }

    @Override
    public void onDisplayMessage(String message) {
        mainView.onDisplayMessage(message);

    }

    @Override
    public void onFailureOffline(String message) {
        // An offline failure is shown as a plain message through the same view method as
        // onDisplayMessage.
        mainView.onDisplayMessage(message);

    }

    @Override
    public void onSuccessCheckStatus(Response<DriverRideStatus> status) {
        mainView.onSuccessCheckStatus(status);

    }

    @Override
    public void onTokenExpired(String message) {
        mainView.onTokenExpired(message);

    }

    @Override
    public void onGetEarnings(String driverId) {
        mainModel.onGetEarnings(driverId);

    }

    @Override
    public void onSuccessGetTodayEarnings(Response<List<TodayEarning>> todayEarnings) {
        mainView.onSuccessGetTodayEarnings(todayEarnings);

    }

    @Override
    public void onSendLatLong(String rideId, String ridePath) {
            // ridePath is one string built by the caller; it is forwarded with the ride id and not
            // checked here.
            mainModel.onSendLatLong(rideId,ridePath);
    }

    @Override
    public void onSuccessSaveLatLong(Response<ResponseBody> response) {
            mainView.onSuccessSaveLatLong(response);
    }

    @Override
    public void onSetFakeGpsCall(String driverId) {
        mainModel.onSetFakeGpsCall(driverId);
    }

    @Override
    public void onDialogDismiss() {
        mainView.onDialogDismiss();

    }

    @Override
    public void onServerMaintenanceError(String message) {
        mainView.onServerMaintenanceError(message);

    }

    @Override
    public void onCheckPaymentStatus(String driverId) {

        mainModel.onCheckPaymentStatus(driverId);

    }

    @Override
    public void onSuccessCheckPaymentStatus(Response<PaymentStatus> paystatus) {
        mainView.onSuccessCheckPaymentStatus(paystatus);

    }

    @Override
    public void onGoToOnLineFragment(String driverId, String unused) {
        // The second argument, named unused, is still forwarded to sendOnlineApi unchanged.
        mainModel.sendOnlineApi(driverId,unused);
    }

    @Override
    public void onSuccessOnline(String message) {
        mainView.onSuccessOnline(message);

    }


}

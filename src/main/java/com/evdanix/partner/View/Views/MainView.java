/*
 * Callbacks for a main screen. Four Retrofit Responses carry a raw body from saving latitude and
 * longitude, a DriverRideStatus, a PaymentStatus and a TodayEarning list. Four callbacks take a
 * message string, and six no-argument hooks cover location, view setup, SOS, drawer, going offline
 * and dismissing a dialog.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface MainView
{
    void onGetLocation();
    void onInitViews();
    void onSuccessSaveLatLong(Response<ResponseBody> response);

    void onCallSos();

    void onOpenDrawer();

    void onSuccessCheckStatus(Response<DriverRideStatus> response);
    void onSuccessCheckPaymentStatus(Response<PaymentStatus> response);
    void onGoToOfflineFragment();
    void onSuccessOnline(String message);
    void onDialogDismiss();
    void onDisplayMessage(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
    void onSuccessGetTodayEarnings(Response<List<TodayEarning>> response);
}

package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Contract for the main driver screen: online and offline switching, earnings, location saving,
 * ride and payment status checks, and SOS.
 */
public interface MainPresenter {

    void onGetLocation();

    void onOpenDrawer();

    /**
     * Going offline needs only the driver id; going online also takes a second string, which is not sent.
     */
    void onGoToOfflineFragment(String driverId);

    void onSuccessOnline(String heading);

    void onFailureOffline(String message);

    void onSuccessOffline(String message);

    void onGetEarnings(String driverId);

    void onSuccessGetTodayEarnings(Response<List<TodayEarning>> response);

    void onInitViews();

    void onCallSos();

    void onGoToOnLineFragment(String driverId, String unused);

    /**
     * The ride id and its saved path are sent as strings.
     */
    void onSendLatLong(String rideId, String ridePath);

    void onSuccessSaveLatLong(Response<ResponseBody> response);

    void onDialogDismiss();

    void onDisplayMessage(String message);

    void onServerMaintenanceError(String message);

    void onSetFakeGpsCall(String driverId);

    /**
     * Asks for the driver's current ride status, for example to pick up a ride still in progress.
     */
    void onCheckStatus(String driverId);

    void onSuccessCheckStatus(Response<DriverRideStatus> response);

    /**
     * Checked by driver id, apart from the ride status check.
     */
    void onCheckPaymentStatus(String driverId);

    void onSuccessCheckPaymentStatus(Response<PaymentStatus> response);

    void onTokenExpired(String message);
}

/*
 * Callbacks for ride-state calls: each of the nine Response callbacks receives the whole Retrofit
 * Response, so status codes reach the implementer as well as bodies. Five are typed by a model
 * class, for wait, pickup, drop, accept and payment. Four get a raw okhttp3 ResponseBody for the
 * implementer to read. Two take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.WaitingForPickUp;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ForegroundServiceView
{
    void onServerMaintenanceError(String message);
    void onDisplayMessage(String message);
    void onSuccessWaitingForPickUp(Response<WaitingForPickUp> response);
    void onSuccessRejectRide(Response<ResponseBody> response);
    void onSuccessCancelRide(Response<ResponseBody> response);
    void onSuccessPickupRide(Response<PickedUpRide> response);
    void onSuccessDropRide(Response<DropRide> response);
    void onSuccessAcceptRide(Response<AcceptRide> response);
    void onSuccessConfirmPayment(Response<PaymentCompleted> response);
    void onSuccessRideRejected(Response<ResponseBody> response);
    void onSuccessfulReviewSubmitted(Response<ResponseBody> response);
}

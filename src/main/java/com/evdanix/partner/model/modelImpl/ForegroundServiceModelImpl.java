/*
 * Sends a driver's ride actions (accept, reject, waiting, pickup, drop, payment, cancel, review)
 * and position and fake-GPS updates to the server, and reports the outcome to a
 * ForegroundServicePresenter. Each request method builds a RetrofitServices from RideApiClient,
 * enqueues one asynchronous call and returns at once. The result arrives later in a Callback,
 * which for most methods forwards the typed response on success or a message on failure. Non-2xx
 * replies are parsed as JSON for a "msg" field, and transport failures are mapped to one of three
 * fixed texts. The only state shared between calls is the presenter and the retry counter used by
 * onAcceptRideRequest.
 */
package com.evdanix.partner.model.modelImpl;

import android.util.Log;

import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.apisserver.RideApiClient;
import com.evdanix.partner.model.ForegroundServiceModel;
import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.WaitingForPickUp;
import com.evdanix.partner.presenter.ForegroundServicePresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForegroundServiceModelImpl implements ForegroundServiceModel {
    /**
     * Tag for the retry and drop logs below. At 23 characters it sits at the length limit
     * Android's lint check sets for log tags.
     */
    private static final String TAG = "ForegroundServiceModelI";
    
    /**
     * Receives every callback in this class. It is set in the constructor and called from inside
     * the callbacks without a null check, so it must be non-null by the time a reply arrives.
     */
    ForegroundServicePresenter foregroundServicePresenter;
    
    /**
     * Retry counter for onAcceptRideRequest only. It starts at 1 and goes back to 1 when an attempt
     * gets an answer or the network error is shown, so each accept gets its own two retries.
     */
    int count = 1;
    
    
    /**
     * Only stores the presenter; no request is made until one of the methods below runs.
     */
    public ForegroundServiceModelImpl(ForegroundServicePresenter foregroundServicePresenter) {
        this.foregroundServicePresenter = foregroundServicePresenter;
    }
    
    /**
     * Sends the accept request through RideApiClient. On a non-2xx reply the server's
     * "msg" field is shown; if the error body is not JSON or lacks "msg", the generic server message
     * is shown.
     */
    @Override
    public void onAcceptRideRequest(String user_id, String ride_id) {
        // A new service proxy is created on each call. The retry in onFailure re-enters this
        // method, so each retry builds a fresh proxy and a fresh Call too.
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.acceptRideRequest(user_id, ride_id).enqueue(new Callback<AcceptRide>() {
            @Override
            public void onResponse(Call<AcceptRide> call, Response<AcceptRide> response) {
                // Any reply from the server, even an error status, ends the retry sequence. A
                // later failure therefore starts again with two retries.
                count = 1;
                if (response.isSuccessful()) {
                    foregroundServicePresenter.onSuccessAcceptRide(response);
                } else {
                    try {
                        // The error body can be read only once, and the "msg" text is passed to
                        // the presenter unchanged.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        // If the error body cannot be read, the exception is only printed and the
                        // presenter gets no call, so nothing is shown for this reply.
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<AcceptRide> call, Throwable t) {
                
                // SocketTimeoutException is a subclass of IOException, so socket timeouts take
                // this retry branch along with connection failures.
                if (t instanceof IOException) {
                    
                    // Trace: the first failure sees count 1 and resends with count 2. The second
                    // sees 2 and resends with count 3. The third sees 3 and shows the error, so
                    // one accept is sent at most three times.
                    if (count < 3) {
                        count++;
                        // The resend uses the same ids and its callbacks update this instance's
                        // count. Two accepts failing at the same time would therefore draw on one
                        // shared retry budget.
                        onAcceptRideRequest(user_id, ride_id);
                        // Logged after the resend is enqueued, so it prints the already
                        // incremented count, 2 or 3.
                        Log.d(TAG, "onFailure: " + count);
                        
                    } else {
                        // Reset before the message is shown, so the next accept starts again from
                        // its first attempt.
                        count = 1;
                        foregroundServicePresenter.onDisplayMessage("Network connection error.");
                    }
                    
                } else if (t instanceof TimeoutException) {
                    // Only a java.util.concurrent.TimeoutException reaches here. Any other failure
                    // that is not an IOException falls through to the generic message below.
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
    }
    
    /**
     * Sends only the driver id. A successful reply is ignored; only error statuses and transport
     * failures reach the presenter.
     */
    @Override
    public void onSetFakeGpsCall(String driverId) {
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.setFakeGpsValue(driverId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // Only 503 is read as maintenance, and its "msg" goes to
                    // onServerMaintenanceError. Every other error code gets the generic text
                    // without the body being read.
                    if (response.code() == 503) {
                        
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            foregroundServicePresenter.onServerMaintenanceError(jsonObject.getString("msg"));
                            
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                            foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                        } catch (IOException e) {
                            // An unreadable 503 body is only printed, with no presenter call.
                            e.printStackTrace();
                        }
                        
                    } else {
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                
                // Every reporting method in this class except accept uses this mapping: first
                // plain I/O errors, then socket timeouts, then anything else. The exclusion is
                // needed because a socket timeout is also an IOException and would otherwise get
                // the network text.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
    }
    
    /**
     * Sends the driver's current position. Both outcomes are ignored, so a failed update is
     * neither retried nor reported. The coordinates travel as strings and are not checked here.
     */
    @Override
    public void onLocationUpdate(String userId, String lat, String lng) {
        
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.setLocationUpdate(userId, lat, lng).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    
                }
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            
            }
        });
        
    }
    
    /**
     * Fire-and-forget update of the ride's position. It has no presenter callback on
     * either outcome.
     */
    @Override
    public void onRideLocationUpdate(String driverId, String lat, String lng,
                                     String rideId) {
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.setRideLocationUpdate(driverId, lat, lng,
                                               rideId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    
                }
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            
            }
        });
        
    }
    
    /**
     * Takes ride_id before user_id, the reverse of onAcceptRideRequest, and passes them to the
     * service in that same order. On success the raw ResponseBody response goes to
     * onSuccessRejectRide.
     */
    @Override
    public void onRejectRideRequest(String ride_id, String user_id) {
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.rejectRideRequest(ride_id, user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    foregroundServicePresenter.onSuccessRejectRide(response);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        // As in the other calls, an unreadable error body leaves the presenter
                        // without any callback.
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
    }
    
    /**
     * Submits a rating and comment for rideId. Both are strings sent as given, with no range or
     * empty check here. On success the presenter gets the raw ResponseBody response rather than a
     * parsed type.
     */
    @Override
    public void onSubmitRideReview(String rideId, String rating, String comment) {
        
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.completeRideReview(rideId, rating,
                                            comment).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                
                if (response.isSuccessful()) {
                    
                    foregroundServicePresenter.onSuccessfulReviewSubmitted(response);
                    
                } else {
                    
                    try {
                        
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                }
                
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
                
            }
        });
        
        
    }
    
    /**
     * Cancels the ride. reason is passed through as-is and is not checked here.
     */
    @Override
    public void onCancelRide(String rideId, String driverId, String reason) {
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.cancelRideRequest(rideId, driverId, reason).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    foregroundServicePresenter.onSuccessCancelRide(response);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
        
    }
    
    /**
     * Marks the ride as picked up, sending the position at pickup time.
     */
    @Override
    public void onPickedUpRide(String rideId, String driverId, String lat, String lng) {
        
        // The reply is converted into PickedUpRide by the client's converter, and the whole
        // Response is handed to onSuccessPickupRide.
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.ridePickedUp(rideId, driverId, lat,
                                      lng).enqueue(new Callback<PickedUpRide>() {
            @Override
            public void onResponse(Call<PickedUpRide> call, Response<PickedUpRide> response) {
                if (response.isSuccessful()) {
                    foregroundServicePresenter.onSuccessPickupRide(response);
                } else {
                    
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<PickedUpRide> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
        
    }
    
    /**
     * Sends only rideId and driverId, with no position, unlike the pickup and drop calls. On
     * success the WaitingForPickUp response is passed on.
     */
    @Override
    public void onWaitingForPickUp(String rideId, String driverId) {
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.rideWaitingForPickup(rideId,
                                              driverId).enqueue(new Callback<WaitingForPickUp>() {
            @Override
            public void onResponse(Call<WaitingForPickUp> call, Response<WaitingForPickUp> response) {
                if (response.isSuccessful()) {
                    foregroundServicePresenter.onSuccessWaitingForPickUp(response);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<WaitingForPickUp> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
    }
    
    /**
     * The order of the arguments differs between the two calls: this method takes (driverId,
     * rideId, fare), while the service call receives (rideId, driverId, fare).
     */
    @Override
    public void onConfirmPayment(String driverId, String rideId, String fare) {
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.rideConfirmPayment(rideId, driverId,
                                            fare).enqueue(new Callback<PaymentCompleted>() {
            @Override
            public void onResponse(Call<PaymentCompleted> call, Response<PaymentCompleted> response) {
                if (response.isSuccessful()) {
                    // The PaymentCompleted response is forwarded whole; the fare is not checked or
                    // read back here.
                    foregroundServicePresenter.onSuccessConfirmPayment(response);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<PaymentCompleted> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
    }
    
    /**
     * Marks the ride as dropped. The drop coordinates and ride path are logged before the call is
     * sent.
     */
    @Override
    public void onDropRide(String rideId, String driverId, String lat, String lng, String ridePath) {
        // The values are logged exactly as received. ridePath goes to the service as one string,
        // and its format is whatever the caller built; it is not checked here.
        Log.d(TAG, "onDropRide: " + lat + "," + lng);
        Log.d(TAG, "onDropRide: " + ridePath);
        
        RetrofitServices retrofitServices = RideApiClient.getClient().create(RetrofitServices.class);
        retrofitServices.rideDropped(rideId, driverId, lat, lng,
                                     ridePath).enqueue(new Callback<DropRide>() {
            @Override
            public void onResponse(Call<DropRide> call, Response<DropRide> response) {
                if (response.isSuccessful()) {
                    // The DropRide response goes to the presenter. Error replies and failures
                    // follow the same paths as the other ride-state calls in this class.
                    foregroundServicePresenter.onSuccessDropRide(response);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        foregroundServicePresenter.onDisplayMessage(jsonObject.getString("msg"));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                }
            }
            
            @Override
            public void onFailure(Call<DropRide> call, Throwable t) {
                
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    foregroundServicePresenter.onDisplayMessage("Network connection error.");
                } else if (t instanceof SocketTimeoutException) {
                    foregroundServicePresenter.onDisplayMessage("Please check your internet connection.");
                } else {
                    foregroundServicePresenter.onDisplayMessage("Server is not responding.");
                }
                
            }
        });
        
    }
}

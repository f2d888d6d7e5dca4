/*
 * Declares the server endpoints the driver app calls, as Retrofit methods whose paths are relative
 * to the client's base URL. Each method returns an unsent Call; most GETs carry identifiers in the
 * path, @FormUrlEncoded methods send fields in the body, and three @Multipart methods send parts,
 * two of them with files. Replies go through the client's converters: model classes and lists
 * through Gson, ResponseBody left as raw bytes for the caller to read.
 */
package com.evdanix.partner.apisserver;

import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.CancelledRides;
import com.evdanix.partner.model.pojo.CancelledRidesData;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.ChatInfo;
import com.evdanix.partner.model.pojo.City;
import com.evdanix.partner.model.pojo.Destination;
import com.evdanix.partner.model.pojo.Downgrade;
import com.evdanix.partner.model.pojo.DriverNotifications;
import com.evdanix.partner.model.pojo.DriverProfile;
import com.evdanix.partner.model.pojo.DriverRideStatus;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.LoginInfo;
import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.NotifiDetails;
import com.evdanix.partner.model.pojo.PastRides;
import com.evdanix.partner.model.pojo.PastRidesData;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PaymentStatus;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.RideDetail;
import com.evdanix.partner.model.pojo.SummaryInfo;
import com.evdanix.partner.model.pojo.Target;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.model.pojo.UpdateDriverProfile;
import com.evdanix.partner.model.pojo.WaitingForPickUp;
import com.evdanix.partner.model.pojo.WalletAmount;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;
import com.evdanix.partner.model.pojo.bonuses.BonusData;
import com.evdanix.partner.reposotory.TodayEarningPojo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RetrofitServices {


    /**
     * Typed as a list, so Gson expects a JSON array at the top level; an empty array gives an
     * empty list and a bare object fails to parse.
     */
    @GET("rides/get-a-ride-details/{ride_id}")
    Call<List<RideDetail>> getRideDetails(@Path(value = "ride_id", encoded = true) String ride_id);

    //AUTH APIS

    @FormUrlEncoded
    @POST("user/auth/send-driver-otp")
    Call<ResponseBody> sendAppDriverOtp(@Field("mobile_number") String mobile);

    @FormUrlEncoded
    @POST("user/auth/driver-login")
    Call<LoginInfo> appDriverLogin(@Field("otp") String otp, @Field("mobile_number") String mobile, @Field("role") String role, @Field("fcm_token") String token);

    /**
     * Same result type as appDriverLogin, minus the otp field. Both are POSTs, so the package's
     * interceptors stop retrying as soon as any reply comes back, error codes included.
     */
    @FormUrlEncoded
    @POST("user/auth/driver-login-without-otp")
    Call<LoginInfo> onDriverLogin(@Field("mobile_number") String mobile, @Field("role") String role, @Field("fcm_token") String token);

    /**
     * ResponseBody is not run through Gson, so the caller parses the reply text itself.
     */
    @FormUrlEncoded
    @POST("user/auth/driver-validation-without-otp")
    Call<ResponseBody> checkDriverExists(@Field("mobile_number") String mobile);


    //BOOKING APIS

    @GET("rides/get-driver-past-rides/{user_id}")
    Call<List<PastRides>> getDriverPastRides(@Path(value = "user_id", encoded = true) String user_id);

    /**
     * Unpaged sibling of getCancelledRides further down, which adds a page_no segment and returns
     * one wrapper object rather than a list.
     */
    @GET("rides/get-driver-past-cancel-rides/{user_id}")
    Call<List<CancelledRides>> getDriverCancelledRides(@Path(value = "user_id", encoded = true) String user_id);


    //NOTIFICATIONS APIS

    @GET("notifications/get-driver-notifications/{page_no}")
    Call<DriverNotifications> getDriverNotifications(@Path(value = "page_no", encoded = true) String page_no);

    @GET("notifications/get-a-notification/{notification_id}")
    Call<List<NotifiDetails>> getDriverNotificationDetails(@Path(value = "notification_id", encoded = true) String notification_id);


    //PROFILE INFO

    @GET("user/driver/get-a-driver/{user_id}")
    Call<List<DriverProfile>> getDriverProfile(@Path(value = "user_id", encoded = true) String user_id);


    //SUMMARY INFO

    @GET("user/driver/get-driver-summary-ride/{user_id}")
    Call<List<SummaryInfo>> getSummaryInfo(@Path(value = "user_id", encoded = true) String user_id);


    //WALLET BALANCE INFO

    @GET("wallet/get-driver-today-earning/{user_id}")
    Call<List<TodayEarningPojo>> getTodayEarningLive(@Path(value = "user_id", encoded = true) String user_id);



    //RIDE APP APIS


    @GET("wallet/get-wallet-balance/{user_id}")
    Call<List<WalletAmount>> getWalletAmount(@Path(value = "user_id", encoded = true) String user_id);

    /**
     * Same path as getTodayEarningLive above but parsed into TodayEarning instead of
     * TodayEarningPojo; Gson fills only fields whose names match the JSON, so the two types may
     * read different parts of one reply.
     */
    @GET("wallet/get-driver-today-earning/{user_id}")
    Call<List<TodayEarning>> getTodayEarnings(@Path(value = "user_id", encoded = true) String user_id);


    @GET("services/get-all-services")
    Call<List<CarType>> getCarType();

    /**
     * The monthly, yearly and weekly calls differ only in the period word in the path and in the
     * result type; each takes the same user_id and parses a JSON array.
     */
    @GET("user/driver/get-driver-monthly-rides/{user_id}")
    Call<List<MonthlyRides>> getMonthlyRides(@Path(value = "user_id", encoded = true) String user_id);

    @GET("user/driver/get-driver-yearly-rides/{user_id}")
    Call<List<YearRides>> getYearlyRides(@Path(value = "user_id", encoded = true) String user_id);

    @GET("user/driver/get-driver-weekly-rides/{user_id}")
    Call<List<WeeklyRides>> getWeeklyRides(@Path(value = "user_id", encoded = true) String user_id);

    @GET("targets/get-a-driver-targets/{user_id}")
    Call<List<Target>> getTargets(@Path(value = "user_id", encoded = true) String user_id);


    @GET("cities/get-all-cities")
    Call<List<City>> getCities();

    @GET("vehicles/get-all-vehicles-by-service/{service_id}")
    Call<List<CarModel>> getCarModel(@Path(value = "service_id", encoded = true) String service_id);

    @Multipart
    @POST("user/driver/register-driver")
    Call<ResponseBody> appDriverRegister(@Part("mobile_number") RequestBody mobile_number,
                                         @Part("cnic") RequestBody cnic,
                                         @Part("car_number") RequestBody car_number,
                                         @Part("vehicle_id") RequestBody vehicle_id,
                                         @Part("priority") RequestBody priority,
                                         @Part("email") RequestBody email,
                                         @Part("position_long") RequestBody position_long,
                                         @Part("position_lat") RequestBody position_lat,
                                         @Part("fleet_id") RequestBody fleet_id,
                                         @Part("first_name") RequestBody first_name,
                                         @Part("last_name") RequestBody last_name,
                                         @Part("service") RequestBody service,
                                         @Part("city_id") RequestBody city_id,
                                         @Part MultipartBody.Part file_licence,
                                         @Part MultipartBody.Part file_profile,
                                         @Part MultipartBody.Part car_pic_interior,
                                         @Part MultipartBody.Part car_pic_exterior,
                                         @Part MultipartBody.Part doc_registration,
                                         @Part("referal_code") RequestBody referral);


    @POST("rides/reject-ride-request")
    @FormUrlEncoded
    Call<ResponseBody> rejectRideRequest(@Field("ride_id") String ride_id,
                                         @Field("user_id") String user_id);

    @POST("user/driver/register-driver-otp")
    @FormUrlEncoded
    Call<ResponseBody> sendDriverSignUpOtp(@Field("mobile_number") String mob);


    /**
     * Sends the otp together with the same mobile_number field name that sendDriverSignUpOtp uses.
     */
    @POST("user/driver/register-driver-otp-check")
    @FormUrlEncoded
    Call<ResponseBody> driverSignUpOtp(@Field("otp") String otp,
                                       @Field("mobile_number") String mob);


    /**
     * A PUT, so unlike the POSTs it is resent by this package's interceptors on a non-2xx reply,
     * up to five sends in all. ride_path travels as one form field; its format is set by the
     * caller.
     */
    @FormUrlEncoded
    @PUT("rides/update-ride-distance-points/{ride_id}")
    Call<ResponseBody> sendLatLongToServer(@Path(value = "ride_id", encoded = true) String ride_id,
                                           @Field("ride_path") String ride_path);


    /**
     * No parameters; the reply comes back as a raw body.
     */
    @GET("settings/get-driver-app-setting")
    Call<ResponseBody> getCounter();

    //EDIT PROFILE APIS

    @Multipart
    @PUT("user/driver/update-driver-profile/{user_id}")
    Call<UpdateDriverProfile> appDriverEditProfile(@Part("mobile_number") RequestBody mobile_number,
                                                   @Part("email") RequestBody email,
                                                   @Path(value = "user_id", encoded = true) String user_id);


    /**
     * Overload with a profile image; Java picks it by the extra argument. Passing null for
     * file_profile here omits the part, giving the same body as the three-argument version.
     */
    @Multipart
    @PUT("user/driver/update-driver-profile/{user_id}")
    Call<UpdateDriverProfile> appDriverEditProfile(@Part("mobile_number") RequestBody mobile_number,
                                                   @Part("email") RequestBody email,
                                                   @Part MultipartBody.Part file_profile,
                                                   @Path(value = "user_id", encoded = true) String user_id);


    @GET("rides/is-driver-in-ride/{user_id}")
    Call<DriverRideStatus> isDriverInRides(@Path(value = "user_id", encoded = true) String user_id);

    /**
     * A PUT like sendLatLongToServer, so a non-2xx reply leads the interceptors to send the review
     * again; ratings and comment are both strings.
     */
    @PUT("rides/saving-driver-ride-review/{ride_id}")
    @FormUrlEncoded
    Call<ResponseBody> completeRideReview(@Path(value = "ride_id", encoded = true) String ride_id,
                                          @Field("ratings") String ratings,
                                          @Field("comment") String comment);


    @FormUrlEncoded
    @POST("rides/driver-cancel-ride-research")
    Call<ResponseBody> cancelRideRequest(@Field("ride_id") String ride_id,
                                         @Field("user_id") String user_id,
                                         @Field("reason") String reason);

    /**
     * The server field is literally named long; the parameter is longitude only because long is a
     * Java keyword. The same holds for rideDropped and setDestination.
     */
    @FormUrlEncoded
    @POST("rides/pickedup-ride")
    Call<PickedUpRide> ridePickedUp(@Field("ride_id") String ride_id,
                                    @Field("user_id") String user_id,
                                    @Field("lat") String lat,
                                    @Field("long") String longitude);

    /**
     * fare travels as a string form field, so its number format is whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("rides/complete-ride-payment")
    Call<PaymentCompleted> rideConfirmPayment(@Field("ride_id") String ride_id,
                                              @Field("user_id") String user_id,
                                              @Field("fare") String fare);

    @FormUrlEncoded
    @POST("rides/dropoff-ride")
    Call<DropRide> rideDropped(@Field("ride_id") String ride_id,
                               @Field("user_id") String user_id,
                               @Field("lat") String lat,
                               @Field("long") String longitude,
                               @Field("ride_path") String ride_path);


    @FormUrlEncoded
    @POST("rides/waiting-for-pickup-ride")
    Call<WaitingForPickUp> rideWaitingForPickup(@Field("ride_id") String ride_id,
                                                @Field("user_id") String user_id);


    /**
     * A GET with user_id first and ride_id second in the path; both are strings, so swapped
     * arguments still compile but build the wrong URL. Being a GET, it is resent on a non-2xx
     * reply.
     */
    @GET("rides/accept-ride-request/{user_id}/{ride_id}")
    Call<AcceptRide> acceptRideRequest(@Path(value = "user_id", encoded = true) String user_id,
                                       @Path(value = "ride_id", encoded = true) String ride_id);

    /**
     * Shares its path with setDowngradeStatus below, but here the id is percent-encoded, while the
     * POST inserts it as is.
     */
    @GET("user/driver/down-grade-service/{id}")
    Call<Downgrade> getService(@Path(value = "id") String user_id);

    @FormUrlEncoded
    @POST("user/driver/down-grade-service/{id}")
    Call<Downgrade> setDowngradeStatus(@Path(value = "id", encoded = true) String user_id,
                                       @Field("status") String status);


    /**
     * A GET with no body; when sent through this package's clients, a non-2xx reply is resent, up
     * to five sends, as with the other GETs here.
     */
    @GET("user/driver/go-online/{user_id}")
    Call<ResponseBody> appDriverOnline(@Path(value = "user_id", encoded = true) String user_id);

    /**
     * The path names driver status, while the reply is parsed as PaymentStatus.
     */
    @GET("user/driver/get-driver-status/{user_id}")
    Call<PaymentStatus> checkPaymentStatus(@Path(value = "user_id", encoded = true) String user_id);

    @GET("user/driver/go-offline/{user_id}")
    Call<ResponseBody> appDriverOffline(@Path(value = "user_id", encoded = true) String user_id);

    /**
     * Example: user_id "7" and page_no "2" give rides/get-driver-past-cancel-rides/7/2; the page
     * number is a string placed straight into the path.
     */
    @GET("rides/get-driver-past-cancel-rides/{user_id}/{page_no}")
    Call<CancelledRidesData> getCancelledRides(@Path(value = "user_id", encoded = true) String user_id,
                                               @Path(value = "page_no", encoded = true) String page_no);


    /**
     * Same shape as getCancelledRides, with PastRidesData as the page wrapper.
     */
    @GET("rides/get-driver-past-rides/{user_id}/{page_no}")
    Call<PastRidesData> getPastRides(@Path(value = "user_id", encoded = true) String user_id,
                                     @Path(value = "page_no", encoded = true) String page_no);


    /**
     * Example: "7", "31.5", "74.3" give rides/update-driver-location/7/31.5/74.3; the coordinate
     * strings go in raw, so they must already be URL-safe.
     */
    @GET("rides/update-driver-location/{user_id}/{lat}/{long}")
    Call<ResponseBody> setLocationUpdate(@Path(value = "user_id", encoded = true) String user_id,
                                         @Path(value = "lat", encoded = true) String lat,
                                         @Path(value = "long", encoded = true) String longitude);


    /**
     * Same coordinate segments as setLocationUpdate, with ride_id appended last, after the
     * longitude.
     */
    @GET("rides/store-driver-updated-location/{user_id}/{lat}/{long}/{ride_id}")
    Call<ResponseBody> setRideLocationUpdate(@Path(value = "user_id", encoded = true) String user_id,
                                             @Path(value = "lat", encoded = true) String lat,
                                             @Path(value = "long", encoded = true) String longitude,
                                             @Path(value = "ride_id", encoded = true) String ride_id);


    //CHAT API
    @GET("chat/get-a-ride-chat/{ride_id}")
    Call<List<ChatInfo>> getChatInfo(@Path(value = "ride_id", encoded = true) String ride_id);


    //REFERRAL API
    @GET("user/referral/get-a-referral-code/{id}")
    Call<ResponseBody> getReferralStatus(@Path(value = "id") int id);


    //DESTINATION API
    @GET("user/driver/get-driver-destination-status/{id}")
    Call<Destination> getDestination(@Path(value = "id", encoded = true) String id);

    /**
     * destination_address goes into the form body url-encoded, so spaces and commas in an address
     * are fine, unlike in the raw path segments.
     */
    @FormUrlEncoded
    @POST("user/driver/add-driver-destination-status/{id}")
    Call<Destination> setDestination(@Path(value = "id", encoded = true) String id,
                                     @Field("destination_status") String destination_status,
                                     @Field("destination_address") String destination_address,
                                     @Field("lat") String lat,
                                     @Field("long") String longitude);

    @GET("user/driver/fake-gps/{user_id}")
    Call<ResponseBody> setFakeGpsValue(@Path(value = "user_id", encoded = true) String user_id);

    /**
     * The int id is written in its decimal form, e.g. 42 gives .../in-current-week/42, and as a
     * primitive it can never be null.
     */
    @GET("user/driver/get-drivers-ride-completion-rate-and-working-hours-in-current-week/{id}")
    Call<BonusData> getDriverBonuses(@Path(value = "id") int user_id);
}

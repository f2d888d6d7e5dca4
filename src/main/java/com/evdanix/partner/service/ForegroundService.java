/*
 * Runs as a long-lived foreground service that holds one Socket.IO connection to the ride server,
 * receives fused location updates and relays ride and chat events to the app's screens as
 * broadcasts. Screens send commands as Intents to onStartCommand, keyed by EXTRA_EVENT_TYPE, and
 * most commands forward to the presenter; its success callbacks, the ForegroundServiceView
 * methods, write ride state into SharedHelper and broadcast the result. Server pushes arrive
 * through SocketEventListener into onEventCall, while connection-state changes are posted to a
 * background Handler thread. Location readings pass through decisionOnLocationChange, which
 * filters them by accuracy, distance and speed before reporting. The SharedHelper keys
 * ride_status, pickup_status and save_location_points are the state these paths share, and
 * onCreate must run first because it builds the socket, presenter, timer and media player that
 * every later path uses.
 */
package com.evdanix.partner.service;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.ForegroundServiceView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.AcceptRide;
import com.evdanix.partner.model.pojo.DropRide;
import com.evdanix.partner.model.pojo.PaymentCompleted;
import com.evdanix.partner.model.pojo.PickedUpRide;
import com.evdanix.partner.model.pojo.WaitingForPickUp;
import com.evdanix.partner.presenter.ForegroundServicePresenter;
import com.evdanix.partner.presenter.presenterImpl.ForegroundServicePresenterImpl;
import com.evdanix.partner.apisserver.ServerUrl;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.SphericalUtil;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements three callback roles: the Listener that socket events reach, a platform
 * LocationListener whose methods here are empty, and the view that the presenter calls back with
 * server responses.
 */
public class ForegroundService extends Service implements SocketEventListener.Listener,
        LocationListener, ForegroundServiceView {

    /**
     * Used both as the log tag and as the prefix of the name of the HandlerThread that runs
     * ServiceHandler.
     */
    private static final String TAG = "Location_Tracking";
    /**
     * Intent extra read by ACCEPT_NEW_REQUEST; acceptNewRequest compares it with "notification",
     * so it must be present on that command.
     */
    public static final String EXTRA_CALL_FROM = "Cal_from";
    /**
     * Extra key on KEY_BROADCAST_MESSAGE broadcasts; its int value is one of the EXTRA_* codes
     * below and tells the receiver which ride event occurred.
     */
    public final static String EVENT = "event";
    public static final String EVENT_NOTIFY = "event_notify";
    /**
     * Extra key on KEY_BROADCAST_MESSAGE_CHAT broadcasts, carrying one of the chat codes 23 to 28.
     */
    public static final String EVENT_CHAT = "event_chat_driver_app";
    /**
     * Broadcast on every socket connect and on the ACCEPT_CALL_RIDE_IN command.
     */
    public static final int EXTRA_IS_RIDE_CALL = 22;
    public static final int EXTRA_MESSAGE_SENT = 23;
    public static final int EXTRA_MESSAGE_NOT_SENT = 24;
    public static final int EXTRA_MESSAGE_RECEIVED = 25;
    public static final int EXTRA_CHAT_RIDE_CANCELLED = 26;
    public static final int EXTRA__ERROR_CHAT_CONNECTION = 27;
    public static final int EXTRA_SERVER_CHAT_CONNECT = 28;
    /**
     * Broadcast once per service instance, when the first location from a mock provider arrives.
     */
    public static final int EXTRA_FAKE_GPS = 29;
    public static final int EXTRA_DISMISS_DIALOG = 30;

    public final static String CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * The int extra that onStartCommand switches on; its default of 1 matches no case, so an
     * Intent without it does nothing.
     */
    public static final String EXTRA_EVENT_TYPE = "extra_event_type";
    public final static String KEY_BROADCAST_MESSAGE = "Ride_Request";
    public final static String KEY_BROADCAST_MESSAGE_CHAT = "chat";
    public final static String KEY_BROADCAST_MESSAGE_Notification = "Ride_notify";
    /**
     * Ride event codes sent under EVENT; EXTRA_NOTIFY instead travels under EVENT_NOTIFY on the
     * KEY_BROADCAST_MESSAGE_Notification action.
     */
    public final static int EXTRA_NEW_REQUEST = 10;
    public final static int EXTRA_RIDE_ACCEPTED = 11;
    public final static int EXTRA_RIDE_REJECTED = 12;
    public final static int EXTRA_RIDE_PICKED_UP = 13;
    public final static int EXTRA_RIDE_FARES = 14;
    public final static int EXTRA_RIDE_PAYMENT_COMPLETED = 15;
    public final static int EXTRA_RIDE_REVIEW_COMPLETED = 16;
    public final static int EXTRA_DRIVER_RIDE_CANCELLED = 17;
    public final static int EXTRA_NOTIFY = 4;
    public final static int EXTRA_RIDE_CANCELLED = 19;
    public final static int EXTRA_DRIVER_WAITING_FOR_PICKUP = 20;
    public final static int EXTRA_RIDE_NOT_ACCEPTED = 21;

    /**
     * Command codes sent as EXTRA_EVENT_TYPE to onStartCommand; they are a separate set from the
     * broadcast codes above.
     */
    public static final int SEND_NEW_CHAT_MESSAGE = 62;
    public static final int ACCEPT_MAKE_SOCKET_CONNECTION = 61;
    public static final int ACCEPT_NEW_REQUEST_FIREBASE = 60;

    public static final int ACCEPT_VIEW_ACTIVITY = 59;
    public static final int ACCEPT_START_RIDE = 58;
    public static final int ACCEPT_DRIVER_CANCEL_RIDE = 57;
    public static final int ACCEPT_RIDE_REVIEW = 56;
    public static final int ACCEPT_PAYMENT_COMPLETED = 55;
    public static final int ACCEPT_DROPPED_RIDE = 54;
    public static final int ACCEPT_PICKED_UP_RIDE = 53;
    public static final int ACCEPT_RIDE_REJECTED = 52;
    public static final int ACCEPT_NEW_REQUEST = 51;
    public static final int ACCEPT_CALL_RIDE_IN = 63;

    /**
     * Server event names; each one is registered in getSocketListener and dispatched in
     * onEventCall, so the strings must match the server's names exactly.
     */
    private static final String EVENT_RIDE_PATH_UPDATED = "ridePathUpdated";
    private static final String EVENT_DRIVER_LOCATION_UPDATED = "driverLocationUpdated";
    private static final String EVENT_DRIVER_RIDE_NOT_CANCELLED = "driverRideNotCancelled";
    private static final String EVENT_NEW_CHAT_MESSAGE = "messageSendByAppUser";

    private static final String EVENT_DRIVER_NOT_WAITING_FOR_PICKUP = "driverNotWaitingForPickUp";
    private static final String EVENT_ERROR_MSG = "errorMsg";
    private static final String EVENT_RIDE_REVIEWED_COMPLETED = "rideReviewedCompleted";
    private static final String EVENT_RIDE_REVIEWED_NOT_COMPLETED = "rideReviewedNotCompleted";
    private static final String EVENT_RIDE_FARES = "rideFares";
    private static final String EVENT_RIDE_PAYMENT_COMPLETED = "ridePaymentCompleted";
    private static final String EVENT_RIDE_PAYMENT_NOT_COMPLETED = "ridePaymentNotCompleted";
    private static final String EVENT_RIDE_NOT_DROPPED = "rideNotDropped";
    private static final String EVENT_RIDE_PATH_NOT_UPDATED = "ridePathNotUpdated";
    private static final String EVENT_RIDE_NOT_PICKED_UP = "rideNotPickedUp";
    private static final String EVENT_RIDE_PICKED_UP = "ridePickedUp";
    private static final String EVENT_RIDE_ACCEPTED = "rideAccepted";
    private static final String EVENT_DRIVER_RIDE_CANCELLED = "driverRideCancelled";
    private static final String EVENT_RIDE_REJECTED = "rideRejected";
    /**
     * Matched literally, including the space.
     */
    private static final String EVENT_NEW_REQUEST = "new request";
    private static final String EVENT_RIDE_CANCELLED = "driverRideCancelledByAppUser";
    private static final String EVENT_DRIVER_WAITING_FOR_PICKUP = "driverWaitingForPickUp";
    private static final String EVENT_DRIVER_LOCATION_NOT_UPDATED = "driverLocationNotUpdated";
    private static final String EVENT_RIDE_NOT_ACCEPTED = "rideNotAccepted";
    private static final String EVENT_ON_MESSAGE_SENT = "messageSent";
    private static final String EVENT_ON_MESSAGE_NOT_SENT = "messageNotSend";


    /**
     * Static, so the values live as long as the process rather than one service instance. The
     * old_* fields hold the last reported position, the new_* fields the latest reading, and times
     * are in milliseconds; a latitude or longitude of 0 means no reference position yet.
     */
    public static double old_lat = 0.0;
    public static double new_lat = 0.0;
    public static double old_lng = 0.0;
    public static double new_lng = 0.0;
    public static double old_time = 0.0;
    public static double new_time = 0.0;
    /**
     * time_difference is in seconds and distance is in metres; both are recomputed for each
     * accepted reading in decisionOnLocationChange.
     */
    public static double time_difference;
    public static double distance;

    /**
     * Ride request timeout, built once in onCreate, started by newRequest and cancelled on accept
     * or reject; on finish it treats the request as rejected.
     */
    CountDownTimer countDownTimer;

    /**
     * Runs on its own HandlerThread and turns socket connection events into broadcasts and a fresh
     * location request.
     */
    private ServiceHandler mServiceHandler;

    /**
     * Alert tone for a new request; after each stop() the code calls prepare() so the next start()
     * can play again.
     */
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    /**
     * Event name to listener; the same instances are passed to on() in onCreate and off() in
     * onDestroy, so removal matches what was registered.
     */
    private ConcurrentHashMap<String, SocketEventListener> listenersMap;

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 6000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    // Provider, and the distance (in metres) and time interval (in milliseconds) specified for this purpose
    private static final int LOCATION_INTERVAL = 1000;

    private static final float LOCATION_DISTANCE = 10f;
    /**
     * Set to the service itself in the constructor, so inner classes and helpers can use it as a
     * Context.
     */
    Context context;
    private Socket mSocket;
    /**
     * Read once in onCreate and sent to the server in the connection query string.
     */
    private String token;

    /**
     * The current location.
     */
    private Location mLocation;
    /**
     * Contains parameters used by {@link com.google.android.gms.location.FusedLocationProviderApi}.
     */
    private LocationRequest mLocationRequest;
    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Callback for changes in location.
     */
    private LocationCallback mLocationCallback;
    /**
     * Receives this service as its view, so every onSuccess* callback below answers a call made
     * through this field.
     */
    ForegroundServicePresenter foregroundServicePresenter;
    private Looper mServiceLooper;
    LocationManager locationManager;
    /**
     * Volatile because the polling thread started in onCreate reads it while the location callback
     * and onDestroy write it; it turns false after the first reading within the no-ride accuracy
     * limit.
     */
    volatile boolean isFirstLocation;
    /**
     * Keeps the fake-GPS broadcast to one per instance, while the presenter report in
     * decisionOnLocationChange still happens for every mock reading.
     */
    boolean isFirstFakeLocation;
    boolean isFirstPickUp = true;
    /**
     * Assigning context here makes it available before onCreate runs.
     */
    public ForegroundService() {
        context = this;
    }

    /**
     * Sets up location, the foreground notification, the presenter, the socket, the timer and the
     * alert in this order; every command and callback in the class assumes all of them exist.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // The fused client serves all location tracking here; the LocationManager fetched further
        // down is not used for updates.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Each batch delivered to the callback is reduced to its most recent location before it
        // enters the filtering path.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };

        // Must come before any requestLocationUpdates call, which passes mLocationRequest.
        createLocationRequest();
        // Seeds mLocation asynchronously from the cached position; that value is only stored,
        // never filtered or reported.
        getLastLocation();

        createNotificationChannel();

        // Tapping the ongoing notification brings back the existing MainActivity instead of
        // stacking a new one.
        Intent notificationIntent = new Intent(context, com.evdanix.partner.View.Activity.MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Notification notification =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle("Hi Nimbus Captain")
                        .setSmallIcon(R.drawable.app_logo)
                        .setContentIntent(pendingIntent)
                        .build();

        // Notification id 1 is the ongoing service notice; the ride request uses id 15 and the
        // code cancels id 4 at several ride steps, so these ids must stay distinct.
        startForeground(1, notification);

        foregroundServicePresenter = new ForegroundServicePresenterImpl(this);

        listenersMap = new ConcurrentHashMap<>();
        // Foreground-priority thread whose looper drives ServiceHandler, so connection broadcasts
        // and the location re-request run away from the thread that called onEventCall.
        HandlerThread mHandlerThread = new HandlerThread(TAG + "Args", Process.THREAD_PRIORITY_FOREGROUND);
        mHandlerThread.start();

        mServiceLooper = mHandlerThread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        try {

            // The stored token authenticates the socket through the query string built below.
            token = SharedHelper.getKey(this, SharedHelper.token);
            IO.Options opts = new IO.Options();
            // Ten-second connect timeout, a new Manager instead of a shared one, and reconnection
            // with backoff from 1 s up to 10 s for practically unlimited attempts.
            opts.timeout = 10000;    // 10 seconds
            opts.query = "token=" + token;
            opts.forceNew = true;
            opts.reconnection = true;
            opts.reconnectionDelay = 1000;
            opts.reconnectionDelayMax = 10000;
            opts.reconnectionAttempts = 999999;

            // ServerUrl.SOCKET_URL is parsed here; a malformed URL ends in the catch below with
            // mSocket still unset.
            mSocket = IO.socket(ServerUrl.SOCKET_URL, opts);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The map has to be filled before the loop below registers its entries on the socket.
        getSocketListener();

        for (ConcurrentHashMap.Entry<String, SocketEventListener> entry : listenersMap.entrySet()) {
            mSocket.on(entry.getKey(), entry.getValue());
        }

        // Connects at once; success later arrives as EVENT_CONNECT in onEventCall.
        if (!mSocket.connected()) {
            mSocket.connect();
        }

        if (locationManager == null) {
            //get the location manager
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }

        // without the location permission no updates are asked for; the timer, tone and vibrator are still made
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }

        // Duration is rideRequestTimer seconds times 1000, ticking every second; for "30" that
        // gives 30000 ms and 30 ticks. A missing or non-numeric value becomes 1 through parseInt,
        // a one-second timeout.
        countDownTimer = new CountDownTimer(parseInt(SharedHelper.getKey(context, SharedHelper.rideRequestTimer)) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stores the whole seconds left for screens to read; 29500 ms left is stored as
                // "29".
                SharedHelper.putKey(context, SharedHelper.count, "" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // On timeout the request notification (15) is removed, the countdown reads "0" and
                // the request is handled as rejected locally; rideRejected does not read its
                // argument, so null is accepted, and the presenter is not called on this path.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(15);
                SharedHelper.putKey(context, SharedHelper.count, "0");
                rideRejected(null);
            }
        };

        // MediaPlayer.create returns a player already prepared, so the first start() in newRequest
        // needs no prepare().
        mediaPlayer = MediaPlayer.create(context, R.raw.alert_tone);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        isFirstLocation = true;
        isFirstFakeLocation = true;
        // Background thread that sleeps in one-second steps while isFirstLocation is true and ends
        // once the first accepted reading arrives or onDestroy clears the flag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isFirstLocation) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Default accuracy limits in metres, written only when the key is empty: 500 with a ride
        // and 800 without; decisionOnLocationChange reads the first two.
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracy_with_ride)))
            SharedHelper.putKey(context, SharedHelper.accuracy_with_ride, "500");
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracy_without_ride)))
            SharedHelper.putKey(context, SharedHelper.accuracy_without_ride, "800");
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracyAtPickup)))
            SharedHelper.putKey(context, SharedHelper.accuracyAtPickup, "1500");
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracyAtDropoff)))
            SharedHelper.putKey(context, SharedHelper.accuracyAtDropoff, "1500");

    }

    /**
     * Returns 1 for null, empty or unparseable text, so "800" gives 800 and "abc" gives 1; used as
     * an accuracy limit, 1 metre would reject nearly every reading.
     */
    private int parseInt(String value) {
        int number = 1;
        try {
            if (value != null && !TextUtils.isEmpty(value))
                number = Integer.parseInt(value);
        } catch (Exception e) {

        }
        return number;
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches screen commands by EXTRA_EVENT_TYPE; after the system restarts a START_STICKY
     * service the Intent can be null, and then only onCreate's setup runs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)
            switch (intent.getIntExtra(EXTRA_EVENT_TYPE, 1)) {
                case ACCEPT_NEW_REQUEST:
                    // The result of the accept call returns through onSuccessAcceptRide.
                    acceptNewRequest(intent.getStringExtra(EXTRA_CALL_FROM), intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_RIDE_REJECTED:
                    acceptRideRejected(intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_PICKED_UP_RIDE:
                    acceptPickedUpRide(intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_DROPPED_RIDE:
                    acceptDroppedRide(intent.getStringExtra("ride_id")
                            , intent.getStringExtra("rider_lat"), intent.getStringExtra("rider_lng"));
                    break;
                case ACCEPT_PAYMENT_COMPLETED:
                    acceptPaymentCompleted(intent.getStringExtra("fare"), intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_RIDE_REVIEW:
                    acceptRideReview(intent.getStringExtra("rating")
                            , intent.getStringExtra("comment")
                            , intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_DRIVER_CANCEL_RIDE:
                    acceptDriverCancelRide(intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_START_RIDE:
                    acceptStartRide(intent.getStringExtra("ride_id")
                            , intent.getStringExtra("rider_lat"), intent.getStringExtra("rider_lng"));
                    break;
                case ACCEPT_VIEW_ACTIVITY:
                    acceptViewActivity();
                    break;
                case ACCEPT_NEW_REQUEST_FIREBASE:
                    try {
                        // A request pushed through Firebase carries the payload as JSON text under
                        // "object" and then follows the same path as a socket new request;
                        // unparseable text is logged and dropped.
                        newRequest(new JSONObject(intent.getStringExtra("object")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ACCEPT_MAKE_SOCKET_CONNECTION:
                    // Lets a screen reconnect without restarting the service.
                    if (!mSocket.connected()) {
                        mSocket.connect();
                    }
                    break;
                case SEND_NEW_CHAT_MESSAGE:
                    acceptNewChatMessage(intent.getStringExtra("newMessage"));
                    break;
                case ACCEPT_CALL_RIDE_IN:
                    callRideIn();
                    break;

            }
        return START_STICKY;
    }

    /**
     * Broadcasts EXTRA_IS_RIDE_CALL, the same code sent when the socket connects.
     */
    private void callRideIn() {
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_IS_RIDE_CALL);
        sendBroadcast(intent);
    }

    /**
     * When the socket is down this only starts a connection and the message is not sent, so the
     * caller must send it again; when connected, the JSON text is emitted as
     * "sendMessageByDriver".
     */
    private void acceptNewChatMessage(String newMessage) {
        if (!mSocket.connected()) {
            mSocket.connect();
        } else {
            try {
                JSONObject message = new JSONObject(newMessage);
                mSocket.emit("sendMessageByDriver", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Brings MainActivity forward with ACTION_VIEW; as the target is a service, no calling
     * activity task is involved.
     */
    private void acceptViewActivity() {
        Intent intent = new Intent(this, com.evdanix.partner.View.Activity.MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    /**
     * Starting the ride is sent to the server through the presenter's picked-up call, with the
     * rider position given as text; the reply comes back in onSuccessPickupRide.
     */
    private void acceptStartRide(String ride_id, String rider_lat, String rider_lng) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onPickedUpRide(ride_id, SharedHelper.getKey(context, SharedHelper.user_id), rider_lat, rider_lng);
    }

    /**
     * Sends the cancel with a fixed reason text; the result arrives in onSuccessCancelRide.
     */
    private void acceptDriverCancelRide(String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onCancelRide(ride_id, SharedHelper.getKey(context, SharedHelper.user_id), "Destination is  too far.");
    }

    /**
     * Removes the request notification, sends the accept through the presenter, and may open
     * MainActivity or notify screens; callFrom must not be null because equalsIgnoreCase is called
     * on it.
     */
    public void acceptNewRequest(String callFrom, String ride_id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(15);
        foregroundServicePresenter.onAcceptRideRequest(SharedHelper.getKey(context, SharedHelper.user_id), ride_id);

        if (callFrom.equalsIgnoreCase("notification")) {
            // MainActivity is opened in a new task only when the request was accepted from the
            // notification and app_check equals the False string resource.
            if (SharedHelper.getKey(context, SharedHelper.app_check).equalsIgnoreCase(getString(R.string.False))) {
                Intent intent = new Intent(context, com.evdanix.partner.View.Activity.MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

        // Screens are told to refresh their notification state only when app_on_notification
        // equals the True string resource.
        if (SharedHelper.getKey(ForegroundService.this, SharedHelper.app_on_notification).equalsIgnoreCase(getString(R.string.True))) {
            Intent _intent = new Intent();
            _intent.setAction(KEY_BROADCAST_MESSAGE_Notification);
            _intent.putExtra(EVENT_NOTIFY, EXTRA_NOTIFY);
            sendBroadcast(_intent);
        }

    }

    /**
     * Silences the alert before the reject call; the countdown keeps running until a reject
     * success callback cancels it.
     */
    private void acceptRideRejected(String ride_id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(15);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        // stop() leaves the player in the stopped state, and prepare() is needed before the next
        // start() can play the tone.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onRejectRideRequest(ride_id, SharedHelper.getKey(context, SharedHelper.user_id));
        if (SharedHelper.getKey(ForegroundService.this, SharedHelper.app_on_notification).equalsIgnoreCase(getString(R.string.True))) {

            Intent _intent = new Intent();
            _intent.setAction(KEY_BROADCAST_MESSAGE_Notification);
            _intent.putExtra(EVENT_NOTIFY, EXTRA_NOTIFY);
            sendBroadcast(_intent);
        }

    }

    /**
     * Arrival at the pickup point goes through the presenter's waiting-for-pickup call; its reply
     * is handled in onSuccessWaitingForPickUp.
     */
    private void acceptPickedUpRide(String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onWaitingForPickUp(ride_id, SharedHelper.getKey(context, SharedHelper.user_id));
    }

    /**
     * Sends the path gathered by locationUpdate, the save_location_points text, along with the
     * drop position.
     */
    private void acceptDroppedRide(String ride_id, String rider_lat, String rider_lng) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onDropRide(ride_id, SharedHelper.getKey(context, SharedHelper.user_id)
                , rider_lat, rider_lng
                , SharedHelper.getKey(context, SharedHelper.save_location_points));
    }

    private void acceptPaymentCompleted(String fare, String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onConfirmPayment(SharedHelper.getKey(context, SharedHelper.user_id), ride_id, fare);
    }

    private void acceptRideReview(String rating, String comment, String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onSubmitRideReview(ride_id, rating, comment);
    }


    /**
     * Unregisters the socket listeners before disconnecting; if they stayed registered, the
     * disconnect handler in onEventCall would open the connection again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ConcurrentHashMap.Entry<String, SocketEventListener> entry : listenersMap.entrySet()) {
            mSocket.off(entry.getKey(), entry.getValue());
        }
        // Marks the driver offline in shared state before the socket is closed.
        SharedHelper.putKey(context, SharedHelper.online_status, "offline");
        mSocket.disconnect();
        listenersMap.clear();
        listenersMap = null;
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.removeCallbacks(null);
        // Quitting the looper ends the HandlerThread started in onCreate.
        mServiceLooper.quit();
        countDownTimer.cancel();
        // Lets the polling thread from onCreate leave its loop.
        isFirstLocation = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // removeLocationUpdates also calls stopSelf.
        removeLocationUpdates();
    }

    /**
     * Handles messages built in onEventCall, where arg1 is the connection state; it runs on the
     * HandlerThread's looper.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        // arg1: 1 = connected, 2 = disconnected, 3 = connection error
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    Log.e("Socket", "Connected");

                    // On each connect, screens are told through both the ride action and the chat
                    // action.
                    Intent intent = new Intent();
                    intent.setAction(KEY_BROADCAST_MESSAGE);
                    intent.putExtra(EVENT, EXTRA_IS_RIDE_CALL);
                    sendBroadcast(intent);

                    Intent chat = new Intent();
                    chat.setAction(KEY_BROADCAST_MESSAGE_CHAT);
                    chat.putExtra(EVENT_CHAT, EXTRA_SERVER_CHAT_CONNECT);
                    sendBroadcast(chat);

                    // Called on this handler's thread, so Looper.myLooper() inside
                    // requestLocationUpdates returns this thread's looper and later location
                    // callbacks arrive here.
                    locationChangeCallWhenConnected();
                    break;
                case 3:
                    Log.e("Socket", "Error in Connection");
                    Intent _intent = new Intent();
                    _intent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
                    _intent.putExtra(EVENT_CHAT, EXTRA__ERROR_CHAT_CONNECTION);
                    sendBroadcast(_intent);
                    break;
                case 2:
                    Log.e("Socket", "Disconnected");
                    break;
            }
        }
    }


    /**
     * Channels exist from API 26; this one has no sound or vibration, so the request notification
     * that shares CHANNEL_ID is silent too and the audible alert comes from mediaPlayer.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            serviceChannel.setSound(null, null);
            serviceChannel.enableVibration(false);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Returns null when either point is missing, otherwise the great-circle distance in metres;
     * points at (0, 0) and (0, 0.001) are about 111 m apart.
     */
    public Double distanceBetween(LatLng point1, LatLng point2) {
        if (point1 == null || point2 == null) {
            return null;
        }
        return SphericalUtil.computeDistanceBetween(point1, point2);
    }


    /**
     * Each listener is created with its event name and this service as the Listener, and
     * onEventCall switches on that name; the four built-in connection events are included so
     * connection state is seen too.
     */
    private void getSocketListener() {
        //for reconnection
        listenersMap.put(Socket.EVENT_CONNECT, new SocketEventListener(Socket.EVENT_CONNECT, this));
        listenersMap.put(Socket.EVENT_DISCONNECT, new SocketEventListener(Socket.EVENT_DISCONNECT, this));
        listenersMap.put(Socket.EVENT_CONNECT_ERROR, new SocketEventListener(Socket.EVENT_CONNECT_ERROR, this));
        listenersMap.put(Socket.EVENT_CONNECT_TIMEOUT, new SocketEventListener(Socket.EVENT_CONNECT_TIMEOUT, this));

        /*-----------------------ForSocket--------------------------*/
        listenersMap.put(EVENT_DRIVER_LOCATION_UPDATED, new SocketEventListener(EVENT_DRIVER_LOCATION_UPDATED, this));
        listenersMap.put(EVENT_DRIVER_LOCATION_NOT_UPDATED, new SocketEventListener(EVENT_DRIVER_LOCATION_NOT_UPDATED, this));
        listenersMap.put(EVENT_NEW_REQUEST, new SocketEventListener(EVENT_NEW_REQUEST, this));
        listenersMap.put(EVENT_RIDE_ACCEPTED, new SocketEventListener(EVENT_RIDE_ACCEPTED, this));
        listenersMap.put(EVENT_RIDE_NOT_ACCEPTED, new SocketEventListener(EVENT_RIDE_NOT_ACCEPTED, this));
        listenersMap.put(EVENT_RIDE_PICKED_UP, new SocketEventListener(EVENT_RIDE_PICKED_UP, this));
        listenersMap.put(EVENT_RIDE_NOT_PICKED_UP, new SocketEventListener(EVENT_RIDE_NOT_PICKED_UP, this));
        listenersMap.put(EVENT_RIDE_PATH_UPDATED, new SocketEventListener(EVENT_RIDE_PATH_UPDATED, this));
        listenersMap.put(EVENT_RIDE_PATH_NOT_UPDATED, new SocketEventListener(EVENT_RIDE_PATH_NOT_UPDATED, this));
        listenersMap.put(EVENT_RIDE_FARES, new SocketEventListener(EVENT_RIDE_FARES, this));
        listenersMap.put(EVENT_RIDE_NOT_DROPPED, new SocketEventListener(EVENT_RIDE_NOT_DROPPED, this));
        listenersMap.put(EVENT_RIDE_PAYMENT_COMPLETED, new SocketEventListener(EVENT_RIDE_PAYMENT_COMPLETED, this));
        listenersMap.put(EVENT_RIDE_PAYMENT_NOT_COMPLETED, new SocketEventListener(EVENT_RIDE_PAYMENT_NOT_COMPLETED, this));
        listenersMap.put(EVENT_RIDE_REVIEWED_COMPLETED, new SocketEventListener(EVENT_RIDE_REVIEWED_COMPLETED, this));
        listenersMap.put(EVENT_RIDE_REVIEWED_NOT_COMPLETED, new SocketEventListener(EVENT_RIDE_REVIEWED_NOT_COMPLETED, this));
        listenersMap.put(EVENT_RIDE_REJECTED, new SocketEventListener(EVENT_RIDE_REJECTED, this));
        listenersMap.put(EVENT_DRIVER_RIDE_CANCELLED, new SocketEventListener(EVENT_DRIVER_RIDE_CANCELLED, this));
        listenersMap.put(EVENT_DRIVER_RIDE_NOT_CANCELLED, new SocketEventListener(EVENT_DRIVER_RIDE_NOT_CANCELLED, this));
        listenersMap.put(EVENT_RIDE_CANCELLED, new SocketEventListener(EVENT_RIDE_CANCELLED, this));
        listenersMap.put(EVENT_DRIVER_WAITING_FOR_PICKUP, new SocketEventListener(EVENT_DRIVER_WAITING_FOR_PICKUP, this));
        listenersMap.put(EVENT_DRIVER_NOT_WAITING_FOR_PICKUP, new SocketEventListener(EVENT_DRIVER_NOT_WAITING_FOR_PICKUP, this));
        listenersMap.put(EVENT_ERROR_MSG, new SocketEventListener(EVENT_ERROR_MSG, this));

        /*-----------------------ForSocket--------------------------*/

        /*------------------------ForChat--------------------------*/
        listenersMap.put(EVENT_ON_MESSAGE_SENT, new SocketEventListener(EVENT_ON_MESSAGE_SENT, this));
        listenersMap.put(EVENT_ON_MESSAGE_NOT_SENT, new SocketEventListener(EVENT_ON_MESSAGE_NOT_SENT, this));
        listenersMap.put(EVENT_NEW_CHAT_MESSAGE, new SocketEventListener(EVENT_NEW_CHAT_MESSAGE, this));
        /*------------------------ForChat--------------------------*/
    }

    /**
     * Routes each socket event by name; every data event expects args[0] to be a JSONObject, and
     * any other payload type would fail the cast.
     */
    @Override
    public void onEventCall(String event, Object... args) {
        switch (event) {
            case EVENT_NEW_REQUEST:
                newRequest((JSONObject) args[0]);
                break;
            case EVENT_RIDE_ACCEPTED:
                rideAccepted((JSONObject) args[0]);
                break;
            case EVENT_RIDE_NOT_ACCEPTED:
                rideNotAccepted((JSONObject) args[0]);
                break;
            case EVENT_RIDE_PICKED_UP:
                ridePickedUp((JSONObject) args[0]);
                break;
            case EVENT_RIDE_NOT_PICKED_UP:
                rideNotPickedUp((JSONObject) args[0]);
                break;
            case EVENT_RIDE_PATH_UPDATED:
                ridePathUpdated((JSONObject) args[0]);
                break;
            case EVENT_RIDE_PATH_NOT_UPDATED:
                ridePathNotUpdated((JSONObject) args[0]);
                break;
            case EVENT_RIDE_FARES:
                rideFares((JSONObject) args[0]);
                break;
            case EVENT_RIDE_NOT_DROPPED:
                rideNotDropped((JSONObject) args[0]);
                break;
            case EVENT_RIDE_PAYMENT_COMPLETED:
                ridePaymentCompleted((JSONObject) args[0]);
                break;
            case EVENT_RIDE_PAYMENT_NOT_COMPLETED:
                ridePaymentNotCompleted((JSONObject) args[0]);
                break;
            case EVENT_RIDE_REVIEWED_COMPLETED:
                rideReviewedCompleted((JSONObject) args[0]);
                break;
            case EVENT_RIDE_REVIEWED_NOT_COMPLETED:
                rideReviewedNotCompleted((JSONObject) args[0]);
                break;
            case EVENT_RIDE_REJECTED:
                rideRejected((JSONObject) args[0]);
                break;
            case EVENT_DRIVER_LOCATION_UPDATED:
                driverLocationUpdated((JSONObject) args[0]);
                break;
            case EVENT_DRIVER_LOCATION_NOT_UPDATED:
                driverLocationNotUpdated((JSONObject) args[0]);
                break;
            case EVENT_DRIVER_RIDE_CANCELLED:
                driverRideCancelled((JSONObject) args[0]);
                break;

            case EVENT_DRIVER_RIDE_NOT_CANCELLED:
                driverRideNotCancelled((JSONObject) args[0]);
                break;
            case EVENT_RIDE_CANCELLED:
                rideCancelled((JSONObject) args[0]);
                break;
            case EVENT_DRIVER_WAITING_FOR_PICKUP:
                driverWaitingForPickUp((JSONObject) args[0]);
                break;
            case EVENT_DRIVER_NOT_WAITING_FOR_PICKUP:
                driverNotWaitingForPickup((JSONObject) args[0]);
                break;

            // Connect, disconnect and connect-error become arg1 values 1, 2 and 3 for
            // ServiceHandler.
            case Socket.EVENT_CONNECT: {
                Message msg = mServiceHandler.obtainMessage();
                msg.arg1 = 1;
                mServiceHandler.sendMessage(msg);
            }
            break;
            case Socket.EVENT_DISCONNECT: {
                Message msg = mServiceHandler.obtainMessage();
                msg.arg1 = 2;
                mServiceHandler.sendMessage(msg);
                // Calls connect() straight after a disconnect, on top of the library's own
                // reconnection settings.
                if (!mSocket.connected()) {
                    mSocket.connect();
                }
            }
            break;
            case Socket.EVENT_CONNECT_ERROR: {
                Message msg = mServiceHandler.obtainMessage();
                msg.arg1 = 3;
                mServiceHandler.sendMessage(msg);
            }
            break;
            // A timeout only retries the connection and sends no message to the handler.
            case Socket.EVENT_CONNECT_TIMEOUT: {
                if (!mSocket.connected()) {
                    mSocket.connect();
                }
            }
            break;
            case EVENT_ERROR_MSG:
                errorMessage((JSONObject) args[0]);
                break;

            case EVENT_ON_MESSAGE_SENT:
                onMessageSent((JSONObject) args[0]);
                break;

            case EVENT_ON_MESSAGE_NOT_SENT:
                onMessageNotSent((JSONObject) args[0]);
                break;

            case EVENT_NEW_CHAT_MESSAGE:
                onNewMessageReceived((JSONObject) args[0]);
                break;


        }
    }

    /**
     * Only logs the server's "msg" field; a payload without it is caught and printed.
     */
    private void errorMessage(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the server's confirmation on to chat screens as JSON text under "messageSent".
     */
    private void onMessageSent(JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        intent.putExtra(EVENT_CHAT, EXTRA_MESSAGE_SENT);
        intent.putExtra("messageSent", jsonObject.toString());
        sendBroadcast(intent);

    }

    private void onMessageNotSent(JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        intent.putExtra(EVENT_CHAT, EXTRA_MESSAGE_NOT_SENT);
        intent.putExtra("messageNotSent", jsonObject.toString());
        sendBroadcast(intent);
    }

    /**
     * Relays a message from the rider to chat screens as JSON text under "messageReceived".
     */
    private void onNewMessageReceived(JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        intent.putExtra(EVENT_CHAT, EXTRA_MESSAGE_RECEIVED);
        intent.putExtra("messageReceived", jsonObject.toString());
        sendBroadcast(intent);

    }

    /**
     * Takes no action; ride state and the accepted broadcast come from onSuccessAcceptRide after
     * the presenter call.
     */
    private void rideAccepted(JSONObject jsonObject) {

    }

    /**
     * Same state change as onSuccessWaitingForPickUp, but the server payload is broadcast as it
     * arrived instead of being rebuilt.
     */
    private void driverWaitingForPickUp(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "waitingforpickup");
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_DRIVER_WAITING_FOR_PICKUP);
        intent.putExtra("driverWaitingForPickUp", jsonObject.toString());
        sendBroadcast(intent);

    }

    private void driverNotWaitingForPickup(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancellation by the rider resets the ride, silences the alert, tells both ride and chat
     * screens, and removes notification 4.
     */
    private void rideCancelled(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_CANCELLED);
        sendBroadcast(intent);

        Intent _intent = new Intent();
        _intent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        _intent.putExtra(EVENT_CHAT, EXTRA_CHAT_RIDE_CANCELLED);
        sendBroadcast(_intent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);

    }

    /**
     * Rings, vibrates and posts an accept/reject notification for a new request, then hands the
     * payload to screens. pickup_status is written before the check, so even an ignored request
     * resets it.
     */
    private void newRequest(JSONObject jsonObject) {
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        // While the tone is playing, a request is ignored unless ride_status is "accepted" or
        // "newRequest"; with the tone on and status "notInRide" it returns here, with status
        // "newRequest" it rings again.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !SharedHelper.getKey(context, SharedHelper.ride_status).equals("accepted") && !SharedHelper.getKey(context, SharedHelper.ride_status).equals("newRequest")) {
            return;
        }
        if (vibrator != null) {
            // Vibrates for 20000 ms or until one of the cancel paths calls vibrator.cancel().
            vibrator.vibrate(20000);
        }
        SharedHelper.putKey(context, SharedHelper.ride_status, "newRequest");

        if (countDownTimer != null) {
            countDownTimer.start();
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Sets the music stream, which MediaPlayer uses by default, to its maximum with no flags,
        // so no volume UI or sound is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        // Both buttons go to NotificationIntentService, told apart by the "accept" and "reject"
        // actions.
        Intent acceptIntent = new Intent(this, NotificationIntentService.class);
        acceptIntent.setAction("accept");
        Intent rejectIntent = new Intent(this, NotificationIntentService.class);
        rejectIntent.setAction("reject");

        try {
            // If the payload has no "ride_id", the previously stored ride id stays and is put on
            // the buttons.
            SharedHelper.putKey(context, SharedHelper.ride_id, jsonObject.getString("ride_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request's notification (15): its accept and reject actions go to NotificationIntentService.
        for (Intent action : new Intent[]{acceptIntent, rejectIntent}) {
            // Both actions carry the ride id and the notification id 15 so the receiving service
            // knows what to act on and which notification to clear.
            action.putExtra("ride_id", SharedHelper.getKey(context, SharedHelper.ride_id));
            action.putExtra("notificationId", 15);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(15, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("New ride request")
                .setSmallIcon(R.drawable.app_logo)
                .addAction(0, "Accept", PendingIntent.getService(this, 1, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(0, "Reject", PendingIntent.getService(this, 2, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EVENT, EXTRA_NEW_REQUEST);
        intent.putExtra("NewRequest", jsonObject.toString());
        sendBroadcast(intent);


    }

    /**
     * Screens learn the accept failed; the server's text goes only to the log.
     */
    private void rideNotAccepted(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_NOT_ACCEPTED);
        sendBroadcast(intent);

    }

    /**
     * Shared by the socket rejection event and the timer's onFinish; it reads no payload, so null
     * is accepted. The broad catch around prepare() also covers a missing player.
     */
    private void rideRejected(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelling is harmless when called from the timer's own onFinish.
        countDownTimer.cancel();

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_REJECTED);
        sendBroadcast(intent);
    }

    /**
     * pickup_status "true" switches decisionOnLocationChange to the in-ride branch, and the path
     * text is cleared so the new ride's points start empty.
     */
    private void ridePickedUp(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "true");
        SharedHelper.putKey(context, SharedHelper.save_location_points, "");
        SharedHelper.putKey(context, SharedHelper.ride_status, "pickedup");
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_PICKED_UP);
        intent.putExtra("ridePickedUp", jsonObject.toString());
        sendBroadcast(intent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);

    }

    private void rideNotPickedUp(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ridePathUpdated(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ridePathNotUpdated(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaching the fare step ends path recording, because pickup_status "false" sends location
     * back to the no-ride branch.
     */
    private void rideFares(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "dropped");
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_FARES);
        intent.putExtra("rideFares", jsonObject.toString());
        sendBroadcast(intent);
    }

    private void rideNotDropped(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored path after payment so the next ride starts with none.
     */
    private void ridePaymentCompleted(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "paymentCompleted");
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedHelper.putKey(context, SharedHelper.save_location_points, "");
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_PAYMENT_COMPLETED);
        intent.putExtra("ridePaymentCompleted", jsonObject.toString());
        sendBroadcast(intent);

    }

    private void ridePaymentNotCompleted(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only this and onSuccessfulReviewSubmitted set ride_status to "completed".
     */
    private void rideReviewedCompleted(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "completed");
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_REVIEW_COMPLETED);
        sendBroadcast(intent);
    }

    private void rideReviewedNotCompleted(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancellation confirmed by the server: resets ride state, silences the alert, broadcasts
     * EXTRA_DRIVER_RIDE_CANCELLED and removes notification 4.
     */
    private void driverRideCancelled(JSONObject jsonObject) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_DRIVER_RIDE_CANCELLED);
        sendBroadcast(intent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);

    }

    private void driverRideNotCancelled(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void driverLocationUpdated(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void driverLocationNotUpdated(JSONObject jsonObject) {
        try {
            Log.e(TAG, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the presenter's message as a toast and asks screens to close any open dialog.
     */
    @Override
    public void onDisplayMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_DISMISS_DIALOG);
        sendBroadcast(intent);
    }

    /**
     * Builds a JSON copy of the accepted ride from the response body, stops the alert and
     * broadcasts it; the fields keep the server's names so screens can read them.
     */
    @Override
    public void onSuccessAcceptRide(Response<AcceptRide> response) {
        if (vibrator != null) {
            vibrator.cancel();
        }
        SharedHelper.putKey(context, SharedHelper.ride_status, "accepted");
        AcceptRide acceptRide = response.body();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appUser_first_name", acceptRide.getAppUser_first_name());
            jsonObject.put("appUser_last_name", acceptRide.getAppUser_last_name());
            jsonObject.put("user_rating", acceptRide.getUser_rating());
            jsonObject.put("appUser_mobile", acceptRide.getAppUser_mobile());
            jsonObject.put("dropoff_address", acceptRide.getDropoff_address());
            jsonObject.put("dropoff_lat", acceptRide.getDropoff_lat());
            jsonObject.put("dropoff_long", acceptRide.getDropoff_long());
            jsonObject.put("pickup_address", acceptRide.getPickup_address());
            jsonObject.put("pickup_lat", acceptRide.getPickup_lat());
            jsonObject.put("pickup_long", acceptRide.getPickup_long());
            jsonObject.put("ride_status",acceptRide.getRide_status());
            jsonObject.put("appUser_profile_pic", acceptRide.getAppUser_profile_pic());
            jsonObject.put("eta", acceptRide.getEta());
            jsonObject.put("service_name", acceptRide.getService_name());


        } catch (JSONException e) {
            e.printStackTrace();
        }


        SharedHelper.putKey(ForegroundService.this, SharedHelper.pickup_status, "false");

        // Cancelling the countdown here keeps its onFinish from treating an accepted ride as
        // rejected.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_ACCEPTED);
        intent.putExtra("rideAccepted", jsonObject.toString());
        sendBroadcast(intent);

    }

    /**
     * Applies the same reset and rejected broadcast as onSuccessRejectRide, including cancelling
     * the countdown.
     */
    @Override
    public void onSuccessRideRejected(Response<ResponseBody> response) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        countDownTimer.cancel();

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_REJECTED);
        sendBroadcast(intent);

    }

    /**
     * Same end state as the socket review event.
     */
    @Override
    public void onSuccessfulReviewSubmitted(Response<ResponseBody> response) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "completed");

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_REVIEW_COMPLETED);
        sendBroadcast(intent);

    }

    /**
     * Same reset and broadcast as the socket driverRideCancelled event, so screens handle one code
     * for both.
     */
    @Override
    public void onSuccessCancelRide(Response<ResponseBody> response) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_DRIVER_RIDE_CANCELLED);
        sendBroadcast(intent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);

    }

    /**
     * Sets the same state as the socket ridePickedUp event and broadcasts the body's pickup and
     * dropoff fields as JSON.
     */
    @Override
    public void onSuccessPickupRide(Response<PickedUpRide> response) {

        PickedUpRide pickedUpRide = response.body();

        SharedHelper.putKey(context, SharedHelper.pickup_status, "true");
        SharedHelper.putKey(context, SharedHelper.save_location_points, "");
        SharedHelper.putKey(context, SharedHelper.ride_status, "pickedup");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pickedup_time", pickedUpRide.getPickedup_time());
            jsonObject.put("pickup_address", pickedUpRide.getPickup_address());
            jsonObject.put("pickup_lat", pickedUpRide.getPickup_lat());
            jsonObject.put("pickup_long", pickedUpRide.getPickup_long());
            jsonObject.put("dropoff_address", pickedUpRide.getDropoff_address());
            jsonObject.put("dropoff_lat", pickedUpRide.getDropoff_lat());
            jsonObject.put("dropoff_long", pickedUpRide.getDropoff_long());
            jsonObject.put("service_name", pickedUpRide.getService_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_PICKED_UP);
        intent.putExtra("ridePickedUp", jsonObject.toString());
        sendBroadcast(intent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);

    }

    /**
     * The broadcast uses the same code and extra name as the socket driverWaitingForPickUp event,
     * so receivers read both alike.
     */
    @Override
    public void onSuccessWaitingForPickUp(Response<WaitingForPickUp> response) {
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "waitingforpickup");
        WaitingForPickUp waitingForPickUp = response.body();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appUser_first_name", waitingForPickUp.getAppUser_first_name());
            jsonObject.put("appUser_last_name", waitingForPickUp.getAppUser_last_name());
            jsonObject.put("user_rating", waitingForPickUp.getUser_rating());
            jsonObject.put("appUser_mobile", waitingForPickUp.getAppUser_mobile());
            jsonObject.put("dropoff_address", waitingForPickUp.getDropoff_address());
            jsonObject.put("dropoff_lat", waitingForPickUp.getDropoff_lat());
            jsonObject.put("dropoff_long", waitingForPickUp.getDropoff_long());
            jsonObject.put("arrived_time", waitingForPickUp.getArrived_time());
            jsonObject.put("pickup_address", waitingForPickUp.getPickup_address());
            jsonObject.put("pickup_lat", waitingForPickUp.getPickup_lat());
            jsonObject.put("pickup_long", waitingForPickUp.getPickup_long());
            jsonObject.put("ride_status", waitingForPickUp.getRide_status());
            jsonObject.put("appUser_profile_pic", waitingForPickUp.getAppUser_profile_pic());
            jsonObject.put("service_name", waitingForPickUp.getService_name());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_DRIVER_WAITING_FOR_PICKUP);
        intent.putExtra("driverWaitingForPickUp", jsonObject.toString());
        sendBroadcast(intent);
    }

    /**
     * Only the rider's profile picture is passed on to screens; the path text is cleared for the
     * next ride.
     */
    @Override
    public void onSuccessConfirmPayment(Response<PaymentCompleted> response) {
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");

        SharedHelper.putKey(context, SharedHelper.ride_status, "paymentCompleted");
        SharedHelper.putKey(context, SharedHelper.save_location_points, "");
        PaymentCompleted paymentCompleted = response.body();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appUser_profile_pic", paymentCompleted.getAppUser_profile_pic());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_PAYMENT_COMPLETED);
        intent.putExtra("ridePaymentCompleted", jsonObject.toString());
        sendBroadcast(intent);

    }

    /**
     * Broadcasts the fare breakdown under EXTRA_RIDE_FARES and "rideFares", the same code and key
     * as the socket rideFares event.
     */
    @Override
    public void onSuccessDropRide(Response<DropRide> response) {
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");

        SharedHelper.putKey(context, SharedHelper.ride_status, "dropped");
        DropRide dropRide = response.body();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fare", dropRide.getFare());
            jsonObject.put("ride_time", dropRide.getRide_time());
            jsonObject.put("ride_status", dropRide.getRide_status());
            jsonObject.put("buraak_commission", dropRide.getBuraak_commission());
            jsonObject.put("base_fare", dropRide.getBase_fare());
            jsonObject.put("insurance_fee", dropRide.getInsurance_fee());
            jsonObject.put("time_fare", dropRide.getTime_fare());
            jsonObject.put("distance_fare", dropRide.getDistance_fare());
            jsonObject.put("ride_fare", dropRide.getRide_fare());
            jsonObject.put("discount", dropRide.getDiscount());
            jsonObject.put("wallet", dropRide.getWallet());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_FARES);
        intent.putExtra("rideFares", jsonObject.toString());
        sendBroadcast(intent);
    }

    /**
     * Ends the request: resets ride state, silences the alert and cancels the countdown before
     * broadcasting the rejection.
     */
    @Override
    public void onSuccessRejectRide(Response<ResponseBody> response) {

        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        countDownTimer.cancel();
        Intent intent = new Intent();
        intent.setAction(KEY_BROADCAST_MESSAGE);
        intent.putExtra(EVENT, EXTRA_RIDE_REJECTED);
        sendBroadcast(intent);

    }


    /*---------------------------------------Location-Tracking--------------------------------------*/
    private void decisionOnLocationChange(Location mLocation) {

        // Decides, for each location reading, whether to report it, which report to send, and when
        // to move the reference point in old_*.
        Log.e(TAG, "location update called " + mLocation.getAccuracy());
        // A mock reading triggers the fake-GPS broadcast only once, but the presenter report below
        // is sent for every mock reading.
        if (isMockLocationOn(mLocation, context) && isFirstFakeLocation) {
            isFirstFakeLocation = false;
            Intent intent = new Intent();
            intent.setAction(KEY_BROADCAST_MESSAGE);
            intent.putExtra(EVENT, EXTRA_FAKE_GPS);
            sendBroadcast(intent);
        }
        if (isMockLocationOn(mLocation, context)) {
            foregroundServicePresenter.onSetFakeGpsCall(SharedHelper.getKey(context, SharedHelper.user_id));
        }

        // With no reference yet, the current reading becomes the reference with the current time.
        if (old_lat == 0 || old_lng == 0) {
            old_lat = mLocation.getLatitude();
            old_lng = mLocation.getLongitude();
            old_time = System.currentTimeMillis();
        }
        new_lat = mLocation.getLatitude();
        new_lng = mLocation.getLongitude();
        new_time = System.currentTimeMillis();

//      condition to set the first location
        if (isFirstLocation && mLocation.getAccuracy() <= parseInt(SharedHelper.getKey(context, SharedHelper.accuracy_without_ride))) {
//          assign the first location
            isFirstLocation = false;
            // The first reading within the no-ride accuracy limit is sent at once, with no
            // distance or speed check, and becomes the reference.
            sendLatLngServer();
            old_lat = mLocation.getLatitude();
            old_lng = mLocation.getLongitude();
            old_time = new_time;
        }

        // Not in a ride: the reading must be within the no-ride accuracy limit (default 800 m) and
        // not mocked. For example, 120 m moved over 60 s is 2 m/s and is sent, 30 m is held back,
        // and 3000 m over 60 s is 50 m/s and is dropped as a jump.
        if (mLocation.getAccuracy() <= parseInt(SharedHelper.getKey(context, SharedHelper.accuracy_without_ride)) && !SharedHelper.getKey(context, SharedHelper.pickup_status).equals("true") && !isMockLocationOn(mLocation, context)) {

            LatLng oldLatLng = new LatLng(old_lat, old_lng);
            LatLng newLatLng = new LatLng(new_lat, new_lng);

            distance = distanceBetween(oldLatLng, newLatLng);

            // Milliseconds become seconds so that distance over time is in metres per second.
            time_difference = (new_time - old_time) / 1000.0;
            // Skips readings taken in the same millisecond as the reference, where the speed
            // cannot be computed.
            if (time_difference != 0) {
                // 41.6667 m/s is 150 km/h; a reading that is not reported leaves the reference
                // unchanged, so small moves add up until they reach 50 m from the last reported
                // point.
                if (distance >= 50.0 && distance / time_difference <= 41.6667) {

                    sendLatLngServer();
                    old_lat = mLocation.getLatitude();
                    old_lng = mLocation.getLongitude();
                    old_time = new_time;

                }
            }

        } else if (mLocation.getAccuracy() <= parseInt(SharedHelper.getKey(context, SharedHelper.accuracy_with_ride)) && SharedHelper.getKey(context, SharedHelper.pickup_status).equals("true") && !isMockLocationOn(mLocation, context)) {

            // In a ride, the with-ride accuracy limit applies (default 500 m) and accepted
            // readings also extend the stored path through locationUpdate.
            LatLng oldLatLng = new LatLng(old_lat, old_lng);
            LatLng newLatLng = new LatLng(new_lat, new_lng);

            distance = distanceBetween(oldLatLng, newLatLng);

            time_difference = (new_time - old_time) / 1000.0;

            Log.e("Time", time_difference + " Distance " + distance);

            if (time_difference != 0) {
                double speed = distance / time_difference;
                Log.e("Speed", "" + speed);
                if (distance >= 50.0 && speed <= 41.6667) {
                    Log.e("Speed", "location updated");
                    // Only after a report does the reference move to this reading, so the next 50
                    // m is measured from the last reported point.
                    locationUpdate();

                    old_lat = mLocation.getLatitude();
                    old_lng = mLocation.getLongitude();
                    old_time = new_time;

                }
            }

        }
    }

    /**
     * Sends the new_lat and new_lng values, so they must be set before it is called; the report
     * goes through the presenter, and the connect call only brings the socket back up.
     */
    private void sendLatLngServer() {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onLocationUpdate(SharedHelper.getKey(context, SharedHelper.user_id)
                , String.valueOf(new_lat), String.valueOf(new_lng));
    }

    /**
     * Appends " longitude latitude," to the path text before reporting; with an empty path,
     * new_lng 10.5 and new_lat 20.25 give " 10.5 20.25,". The text is sent when the ride is
     * dropped and cleared at pickup and at payment.
     */
    private void locationUpdate() {

        if (!mSocket.connected()) {
            mSocket.connect();
        }
        SharedHelper.putKey(context, SharedHelper.save_location_points, SharedHelper.getKey(context, SharedHelper.save_location_points) + " " + new_lng + " " + new_lat + ",");
        foregroundServicePresenter.onRideLocationUpdate(SharedHelper.getKey(context, SharedHelper.user_id)
                , String.valueOf(new_lat), String.valueOf(new_lng), SharedHelper.getKey(context, SharedHelper.ride_id));
    }

    /**
     * From API 18 it asks the reading itself; on older versions it reads the ALLOW_MOCK_LOCATION
     * setting, where any value other than "0" counts as mock and a failed read counts as off. The
     * context is used only on the older path.
     */
    public static boolean isMockLocationOn(Location location, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        }
        String mockLocation;
        try {
            //noinspection deprecation
            mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
            mockLocation = "0";
        }
        return !mockLocation.equals("0");
    }

    @Override
    public void onServerMaintenanceError(String errorMessage) {

    }

    /**
     * Called on every socket connect; any exception is swallowed so a failed request cannot affect
     * the connect handling.
     */
    public void locationChangeCallWhenConnected() {
        try {
            requestLocationUpdates();
        } catch (Exception e) {
        }
    }


    /**
     * Location arrives through the fused callback, so these platform listener methods do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Returns the current location.
     */
    public Location getLocation(final Context context) {
        // Prefers the network provider over GPS, registers an empty listener at 60 s and 10 m, and
        // returns the provider's last known location. Without fine-location permission the context
        // is cast to Activity to ask for it, so the caller must pass an Activity in that case.
        boolean isGPSEnabled, isNetworkEnabled;
        Location lastKnownLocation;

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                LocationListener mlocListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                // With both providers off, the location settings screen is opened and the method
                // returns null.
                if (!isGPSEnabled && !isNetworkEnabled) {
                    {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                } else {
                    if (isNetworkEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, mlocListener);
                        lastKnownLocation = null;
                        if (locationManager != null) {
                            lastKnownLocation = locationManager
                                    .getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);

                            Log.d(TAG, "getLocation: +NETWORK_PROVIDER" + lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude());
                            return lastKnownLocation;
                        }
                    } else if (isGPSEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, mlocListener);
                        Toast.makeText(context, "Please Enable GPS", Toast.LENGTH_SHORT).show();
                        lastKnownLocation = null;
                        if (locationManager != null) {
                            lastKnownLocation = locationManager
                                    .getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);

                            Log.d(TAG, "getLocation: +gps" + lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude());
                            return lastKnownLocation;
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        return null;
    }

    /**
     * Keeps the latest reading in mLocation and passes it to the filter.
     */
    private void onNewLocation(Location location) {
        Log.i(TAG, "New location: " + location);
        mLocation = location;
        decisionOnLocationChange(mLocation);
    }


    /**
     * Asks for high-accuracy updates about every 6000 ms and never more often than 6000 / 2 = 3000
     * ms.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Provides a simple way of getting a device's location and is well suited for
     * applications that do not require a fine-grained location and that do not need location
     * updates. Gets the best and most recent location currently available, which may be null
     * in rare cases when a location is not available.
     */
    private void getLastLocation() {
        // The cached position is stored only; it never passes through decisionOnLocationChange and
        // is never reported.
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {

                                mLocation = task.getResult();
                            } else {
                                Log.w(TAG, "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission." + unlikely);
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    public void requestLocationUpdates() {
        // Callbacks run on the looper of the calling thread: the main thread from onCreate, the
        // handler thread after a socket connect. A missing permission is caught and logged, which
        // is why callers can try without checking it.
        Log.i(TAG, "Requesting location updates");
        try {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public void removeLocationUpdates() {
        // Besides removing the callback, this stops the service, so calling it anywhere other than
        // onDestroy ends the service.
        Log.i(TAG, "Removing location updates");
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);

            stopSelf();
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }
    /*---------------------------------------Location-Tracking--------------------------------------*/

}

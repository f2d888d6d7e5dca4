/*
 * Runs as an Android foreground service that keeps a driver's device connected to the ride server
 * over a Socket.IO socket, tracks its location and passes ride-lifecycle events to the app's
 * screens as broadcasts. Commands arrive as intents in onStartCommand, keyed by the ACCEPT_ codes,
 * and are forwarded to ForegroundServicePresenter, whose results come back through the
 * ForegroundServiceView callbacks on this object; server pushes arrive through SocketEventListener
 * into onEventCall. Both paths write ride_status and pickup_status into SharedHelper and send
 * intents on the ride, chat and notification actions, tagged with the EXTRA_ codes. Location fixes
 * are filtered by accuracy, mock origin, a 50 m minimum step and a speed cap before being
 * reported, with a different report call once the rider is picked up. onCreate must run first
 * because it builds the socket, presenter, timer and media player that every handler uses, and
 * onDestroy unregisters and releases them.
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
import com.evdanix.partner.View.Activity.MainActivity;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Plays three callback roles at once: SocketEventListener.Listener for server events,
 * LocationListener for the fixes registered in onCreate, and ForegroundServiceView for presenter
 * results. All three write the same SharedHelper keys and send on the same broadcast actions, so a
 * state string written on one path (for example ride_status "pickedup") is the one another path
 * checks later.
 */
public class ForegroundService_old extends Service implements SocketEventListener.Listener, LocationListener,
        ForegroundServiceView  {
    private static final String TAG = "Location_Tracking";
    /**
     * Used for both providers in onCreate and again in locationChangeCallWhenConnected: under
     * LocationManager's minTime and minDistance rules a fix is delivered at most about every 1000
     * ms and only after about 10 m of movement.
     */
    private static final int LOCATION_INTERVAL = 1000;
    private static final float LOCATION_DISTANCE = 10f;
    //Statics for Location Distance & Speed calculation
    public static double new_lat = 0.0, new_lng = 0.0, old_lat = 0.0, old_lng = 0.0;
    /**
     * Shared state for onLocationChanged, sendLatLngServer and locationUpdate: old_* hold the last
     * reported point and its time, new_* the latest fix, with times in milliseconds from
     * System.currentTimeMillis and distance in metres. Because they are static they live as long
     * as the process, so a recreated service starts from the previous instance's last point rather
     * than 0.0.
     */
    public static double old_time = 0.0, new_time = 0.0, distance = 0.0, time_difference = 0.0;
    /**
     * Server event names. Each one is bound to a SocketEventListener in getSocketListener and
     * matched again by the switch in onEventCall, so a renamed or added event has to change in
     * both places.
     */
    private static final String EVENT_DRIVER_LOCATION_UPDATED = "driverLocationUpdated";
    private static final String EVENT_DRIVER_LOCATION_NOT_UPDATED = "driverLocationNotUpdated";
    private static final String EVENT_NEW_REQUEST = "new request";
    private final static String EVENT_RIDE_ACCEPTED = "rideAccepted";
    private static final String EVENT_RIDE_NOT_ACCEPTED = "rideNotAccepted";
    private final static String EVENT_RIDE_PICKED_UP = "ridePickedUp";
    private static final String EVENT_RIDE_NOT_PICKED_UP = "rideNotPickedUp";
    private static final String EVENT_RIDE_PATH_UPDATED = "ridePathUpdated";
    private static final String EVENT_RIDE_PATH_NOT_UPDATED = "ridePathNotUpdated";
    private static final String EVENT_RIDE_FARES = "rideFares";
    private static final String EVENT_RIDE_NOT_DROPPED = "rideNotDropped";
    private static final String EVENT_RIDE_PAYMENT_COMPLETED = "ridePaymentCompleted";
    private static final String EVENT_RIDE_PAYMENT_NOT_COMPLETED = "ridePaymentNotCompleted";
    private static final String EVENT_RIDE_REVIEWED_COMPLETED = "rideReviewedCompleted";
    private static final String EVENT_RIDE_REVIEWED_NOT_COMPLETED = "rideReviewedNotCompleted";
    private static final String EVENT_RIDE_REJECTED = "rideRejected";
    private static final String EVENT_DRIVER_RIDE_CANCELLED = "driverRideCancelled";
    private static final String EVENT_DRIVER_RIDE_NOT_CANCELLED = "driverRideNotCancelled";
    private static final String EVENT_RIDE_CANCELLED = "driverRideCancelledByAppUser";
    private static final String EVENT_DRIVER_WAITING_FOR_PICKUP = "driverWaitingForPickUp";
    private static final String EVENT_DRIVER_NOT_WAITING_FOR_PICKUP = "driverNotWaitingForPickUp";
    private static final String EVENT_ERROR_MSG = "errorMsg";
    private static final String EVENT_ON_MESSAGE_SENT = "messageSent";
    private static final String EVENT_ON_MESSAGE_NOT_SENT = "messageNotSend";
    private static final String EVENT_NEW_CHAT_MESSAGE = "messageSendByAppUser";

    /**
     * Holds the exact listener instances passed to mSocket.on, so onDestroy can hand the same
     * instances to mSocket.off. onDestroy clears it and sets it to null, so nothing may use it
     * after teardown.
     */
    private ConcurrentHashMap<String, SocketEventListener> listenersMap;
    LocationManager locationManager;
    /**
     * Built once in onCreate. Each command path calls connect when the socket is not connected and
     * then calls the presenter without waiting for the connection.
     */
    private Socket mSocket;
    /**
     * Read once in onCreate and sent in the connection query; a token stored later takes effect
     * only when the service is created again.
     */
    private String token;
    /**
     * Created once in onCreate, started by newRequest, and cancelled on accept, on reject, on its
     * own expiry path and in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Alert tone for new requests. Each path that silences it calls stop and then prepare, because
     * a stopped MediaPlayer cannot start again until it is prepared.
     */
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    /**
     * Must match between createNotificationChannel and the builder in onCreate, or the foreground
     * notification has no channel on API 26 and above.
     */
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    Context context = this;
    /**
     * Extra names: incoming command intents carry an ACCEPT_ code under EXTRA_EVENT_TYPE, and
     * outgoing ride broadcasts carry an EXTRA_ code under EVENT.
     */
    public static final String EVENT = "event";
    public static final String EXTRA_EVENT_TYPE = "extra_event_type";
    /**
     * acceptNewRequest compares this value with "notification", ignoring case, to decide whether
     * to launch MainActivity.
     */
    public static final String EXTRA_CALL_FROM = "Cal_from";
    /**
     * Command codes handled by onStartCommand. Any other value, including the default 1 used when
     * the extra is absent, matches no case and is ignored.
     */
    public static final int ACCEPT_NEW_REQUEST = 51;
    public static final int ACCEPT_RIDE_REJECTED = 52;
    public static final int ACCEPT_PICKED_UP_RIDE = 53;
    public static final int ACCEPT_DROPPED_RIDE = 54;
    public static final int ACCEPT_PAYMENT_COMPLETED = 55;
    public static final int ACCEPT_RIDE_REVIEW = 56;
    public static final int ACCEPT_DRIVER_CANCEL_RIDE = 57;
    public static final int ACCEPT_START_RIDE = 58;
    public static final int ACCEPT_VIEW_ACTIVITY = 59;
    public static final int ACCEPT_NEW_REQUEST_FIREBASE = 60;
    public static final int ACCEPT_MAKE_SOCKET_CONNECTION = 61;
    public static final int SEND_NEW_CHAT_MESSAGE = 62;
    public static final int ACCEPT_CALL_RIDE_IN = 63;
    /**
     * Codes for the int extra of outgoing broadcasts. EXTRA_NOTIFY goes under EVENT_NOTIFY and is
     * also the id passed to NotificationManager.cancel after cancellations and pick-ups.
     * EXTRA_MESSAGE_SENT through EXTRA_SERVER_CHAT_CONNECT go under EVENT_CHAT, and the rest go
     * under EVENT.
     */
    public static final int EXTRA_NOTIFY = 4;
    public static final int EXTRA_NEW_REQUEST = 10;
    public static final int EXTRA_RIDE_ACCEPTED = 11;
    public static final int EXTRA_RIDE_REJECTED = 12;
    public static final int EXTRA_RIDE_PICKED_UP = 13;
    public static final int EXTRA_RIDE_FARES = 14;
    public static final int EXTRA_RIDE_PAYMENT_COMPLETED = 15;
    public static final int EXTRA_RIDE_REVIEW_COMPLETED = 16;
    public static final int EXTRA_DRIVER_RIDE_CANCELLED = 17;
    public static final int EXTRA_RIDE_CANCELLED = 19;
    public static final int EXTRA_DRIVER_WAITING_FOR_PICKUP = 20;
    public static final int EXTRA_RIDE_NOT_ACCEPTED = 21;
    public static final int EXTRA_IS_RIDE_CALL = 22;
    public static final int EXTRA_MESSAGE_SENT = 23;
    public static final int EXTRA_MESSAGE_NOT_SENT = 24;
    public static final int EXTRA_MESSAGE_RECEIVED = 25;
    public static final int EXTRA_CHAT_RIDE_CANCELLED = 26;
    public static final int EXTRA__ERROR_CHAT_CONNECTION = 27;
    public static final int EXTRA_SERVER_CHAT_CONNECT = 28;
    public static final int EXTRA_FAKE_GPS = 29;
    public static final int EXTRA_DISMISS_DIALOG = 30;

    /**
     * Three broadcast actions: ride events on KEY_BROADCAST_MESSAGE with an EVENT extra,
     * notification refreshes on KEY_BROADCAST_MESSAGE_Notification with EVENT_NOTIFY, and chat
     * events on KEY_BROADCAST_MESSAGE_CHAT with EVENT_CHAT.
     */
    public static final String KEY_BROADCAST_MESSAGE = "Ride_Request";
    public static final String KEY_BROADCAST_MESSAGE_Notification = "Ride_notify";
    public static final String KEY_BROADCAST_MESSAGE_CHAT = "chat";
    public static final String EVENT_NOTIFY = "event_notify";
    public static final String EVENT_CHAT = "event_chat_driver_app";
    boolean isFirstPickUp = true;
    /**
     * isFirstLocation is written by onLocationChanged and onDestroy and read in the loop of the
     * polling thread started in onCreate. It is volatile so that a change made on one thread is
     * seen by the loop and ends it. isFirstFakeLocation makes the fake-GPS broadcast fire once per
     * service instance.
     */
    volatile boolean isFirstLocation, isFirstFakeLocation;
    /**
     * Runs on its own HandlerThread and turns socket connect, disconnect and error notices into
     * broadcasts.
     */
    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;
    /**
     * Receives every server-bound command. Its results come back through the onSuccess and
     * onDisplayMessage callbacks on this object.
     */
    ForegroundServicePresenter foregroundServicePresenter;

    /**
     * Order matters here. The channel is created before the notification that uses it, and
     * startForeground runs before the slower socket and location setup. listenersMap exists before
     * getSocketListener fills it, and the socket is built and bound before location updates start,
     * so mSocket is ready when the first fixes call sendLatLngServer.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        // Tapping the persistent notification opens MainActivity. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing instance at the top instead of stacking a new one.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Hi Driveway Captain")
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(pendingIntent)
                .build();
        // Id 1 belongs to the persistent notification. The cancel calls in this service target
        // only ids 15 and EXTRA_NOTIFY, so this notification stays up while the service runs.
        startForeground(1, notification);
        foregroundServicePresenter = new ForegroundServicePresenterImpl(this);
        listenersMap = new ConcurrentHashMap<>();

        // A dedicated thread at foreground priority gives ServiceHandler a Looper, so socket
        // lifecycle notices are handled away from the thread that delivers socket callbacks.
        HandlerThread thread = new HandlerThread("Location_TrackingArgs",
                Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();
        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        try {
            token = SharedHelper.getKey(this, SharedHelper.token);
            IO.Options options = new IO.Options();
            // Connection attempts time out after 10 s. After a drop the client retries on its own,
            // waiting 1 s at first and backing off to at most 10 s between tries, for up to 999999
            // attempts. forceNew gives this service its own connection instead of a shared
            // manager.
            options.timeout = 10000;
            options.query = "token=" + token;
            options.forceNew = true;
            options.reconnection = true;    //Socket client will reconnect automatically
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 10000;
            options.reconnectionAttempts = 999999;
            mSocket = IO.socket(ServerUrl.SOCKET_URL, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // All listeners are bound with mSocket.on before connect is called, so early events such
        // as connect itself are not missed.
        getSocketListener();
        for (Map.Entry<String, SocketEventListener> entry : listenersMap.entrySet())
            mSocket.on(entry.getKey(), entry.getValue());
        if (!mSocket.connected()) {
            mSocket.connect();
        }

        if (locationManager == null) {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            // Both the network and GPS providers are registered with the same listener (this), so
            // fixes from either reach onLocationChanged. A missing permission (SecurityException)
            // or an absent provider (IllegalArgumentException) is swallowed per provider, so a
            // failure on one still lets the other register.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    ForegroundService_old.this);
        } catch (SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
        try {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    ForegroundService_old.this);
        } catch (SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
        // Countdown length is the stored rideRequestTimer in seconds times 1000, with a tick every
        // second. parseInt falls back to 1, so a missing or non-numeric value gives a 1 s window.
        // Example: "30" gives 30000 ms. The object is built once and started again by each
        // newRequest.
        countDownTimer = new CountDownTimer(parseInt(SharedHelper.getKey(context, SharedHelper.rideRequestTimer)) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Stores the remaining whole seconds as text for other screens to read. Integer
                // division turns 29500 ms left into "29".
                SharedHelper.putKey(context, SharedHelper.count, "" + millisUntilFinished / 1000);
            }

            // On expiry the request is treated as declined on the device: notification 15 is
            // cleared, the count drops to "0", and rideRejected(null) resets ride state.
            // rideRejected never reads its argument and calls no presenter method, so nothing is
            // sent to the server from here.
            public void onFinish() {
                NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nManager.cancel(15);
                SharedHelper.putKey(context, SharedHelper.count, "0");
                rideRejected(null);
            }
        };
        // MediaPlayer.create returns an already prepared player, so the first newRequest can start
        // it directly. It returns null on failure, which is why later uses check for null.
        mediaPlayer = MediaPlayer.create(context, R.raw.alert_tone);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        isFirstLocation = true;
        isFirstFakeLocation = true;
        // Polls once a second, calling locationChangeCallWhenConnected, until a fix accurate
        // enough clears isFirstLocation in onLocationChanged or onDestroy clears it. Any exception
        // from the request is swallowed inside that method, so the loop keeps going.
        Thread firstLocationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isFirstLocation) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    locationChangeCallWhenConnected();
                }
            }
        });
        firstLocationThread.start();
        // Default accuracy limits in metres, compared with Location.getAccuracy in
        // onLocationChanged. Each is written only when its key is empty, so a value stored earlier
        // is kept. accuracy_without_ride (800) gates reports before pick-up and accuracy_with_ride
        // (500) gates them after; accuracyAtPickup and accuracyAtDropoff both get 1500.
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracy_with_ride))) {
            SharedHelper.putKey(context, SharedHelper.accuracy_with_ride, "500");
        }
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracy_without_ride))) {
            SharedHelper.putKey(context, SharedHelper.accuracy_without_ride, "800");
        }
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracyAtPickup))) {
            SharedHelper.putKey(context, SharedHelper.accuracyAtPickup, "1500");
        }
        if (TextUtils.isEmpty(SharedHelper.getKey(context, SharedHelper.accuracyAtDropoff))) {
            SharedHelper.putKey(context, SharedHelper.accuracyAtDropoff, "1500");
        }
    }


    /**
     * Binding is not supported. The service is driven only by start intents handled in
     * onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // int parser exception handler
    private int parseInt(String value) {
        // Returns 1 for null, empty or unparsable text, so callers get a usable number instead of
        // an exception. Examples: "abc" gives 1, "800" gives 800, "-5" gives -5.
        int number = 1;
        try {
            if (value != null && !TextUtils.isEmpty(value))
                number = Integer.parseInt(value);
        } catch (Exception e) {
            number = 1;
        }
        return number;
    }


    /**
     * The intent is null when the system restarts the service under START_STICKY, so that case
     * only keeps the service alive. EXTRA_EVENT_TYPE defaults to 1, which matches no case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int eventType = intent.getIntExtra(EXTRA_EVENT_TYPE, 1);
            switch (eventType) {
                case ACCEPT_NEW_REQUEST:
                    // ACCEPT_NEW_REQUEST intents need EXTRA_CALL_FROM, because acceptNewRequest
                    // calls equalsIgnoreCase on it.
                    String from = intent.getStringExtra(EXTRA_CALL_FROM);
                    acceptNewRequest(from, intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_RIDE_REJECTED:
                    acceptRideRejected(intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_PICKED_UP_RIDE:
                    acceptPickedUpRide(intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_DROPPED_RIDE:
                    // rider_lat and rider_lng are passed on as the drop-off coordinates in
                    // acceptDroppedRide.
                    acceptDroppedRide(intent.getStringExtra("ride_id"), intent.getStringExtra("rider_lat"), intent.getStringExtra("rider_lng"));
                    break;
                case ACCEPT_PAYMENT_COMPLETED:
                    acceptPaymentCompleted(intent.getStringExtra("fare"),
                            intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_RIDE_REVIEW:
                    acceptRideReview(intent.getStringExtra("rating"),
                            intent.getStringExtra("comment"),
                            intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_DRIVER_CANCEL_RIDE:
                    acceptDriverCancelRide(intent.getStringExtra("ride_id"));
                    break;
                case ACCEPT_START_RIDE:
                    acceptStartRide(intent.getStringExtra("ride_id"), intent.getStringExtra("rider_lat"), intent.getStringExtra("rider_lng"));
                    break;
                case ACCEPT_VIEW_ACTIVITY:
                    acceptViewActivity();
                    break;
                case ACCEPT_NEW_REQUEST_FIREBASE:
                    try {
                        // The "object" extra holds a request as JSON text. It goes through the
                        // same newRequest path as the socket's "new request" event, so both
                        // sources raise the same alert, timer and broadcast. Malformed JSON is
                        // only logged.
                        JSONObject object = new JSONObject(intent.getStringExtra("object"));
                        newRequest(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ACCEPT_MAKE_SOCKET_CONNECTION:
                    // Lets other components ask for a reconnect. An already connected socket is
                    // left alone.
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
        }
        // Asks the system to recreate the service after it is killed; on recreation onCreate runs
        // again and onStartCommand may get a null intent.
        return START_STICKY;
    }

    // tells the listeners that a ride call is in
    private void callRideIn() {
        // ServiceHandler sends the same EXTRA_IS_RIDE_CALL broadcast on every socket connect, so
        // receivers handle both in one way.
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_IS_RIDE_CALL);
        sendBroadcast(broadCastIntent);
    }

    // sends a chat message from the driver over the socket
    private void acceptNewChatMessage(String message) {
        // The message is emitted only when the socket is already connected. Otherwise this call
        // only starts connecting and does not emit the message.
        if (!mSocket.connected()) {
            mSocket.connect();
        } else {
            try {
                JSONObject object = new JSONObject(message);
                // The message text must parse as a JSON object. A parse failure is logged and
                // nothing is emitted.
                mSocket.emit("sendMessageByDriver", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // bring activity to front
    private void acceptViewActivity() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        notificationIntent.setAction(Intent.ACTION_VIEW);
        startActivity(notificationIntent);
    }

    // reports the rider as picked up and starts the ride
    private void acceptStartRide(String ride_id, String rider_lat, String rider_lng) {
        // Reports the pick-up through onPickedUpRide with the driver's user_id. Once pickup_status
        // becomes "true", set by onSuccessPickupRide or the ridePickedUp event, onLocationChanged
        // switches to its in-ride branch.
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onPickedUpRide(ride_id, SharedHelper.getKey(context, SharedHelper.user_id), rider_lat, rider_lng);
    }

    // when the driver cancels the ride
    private void acceptDriverCancelRide(String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // Every driver cancellation sent from here carries the same fixed reason text.
        foregroundServicePresenter.onCancelRide(ride_id, SharedHelper.getKey(context, SharedHelper.user_id), "Destination is  too far.");
    }

    // accepts a new ride request
    public void acceptNewRequest(String from, String ride_id) {
        // Clears notification 15 first and then asks the presenter to accept. The countdown,
        // vibration and tone are stopped later in onSuccessAcceptRide, not here.
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(15);
        foregroundServicePresenter.onAcceptRideRequest(SharedHelper.getKey(context, SharedHelper.user_id), ride_id);
        // MainActivity is launched only when the accept came from "notification" and app_check
        // equals the False string resource. FLAG_ACTIVITY_NEW_TASK is needed because a service has
        // no task of its own to start an activity in.
        if (from.equalsIgnoreCase("notification") && SharedHelper.getKey(context, SharedHelper.app_check).equalsIgnoreCase(getString(R.string.False))) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The refresh broadcast goes out only when app_on_notification equals the True string
        // resource, ignoring case.
        if (SharedHelper.getKey(ForegroundService_old.this, SharedHelper.app_on_notification).equalsIgnoreCase(getString(R.string.True))) {
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction(KEY_BROADCAST_MESSAGE_Notification);
            broadCastIntent.putExtra(EVENT_NOTIFY, EXTRA_NOTIFY);
            sendBroadcast(broadCastIntent);
        }
    }

    // rejects a new ride request
    private void acceptRideRejected(String ride_id) {
        // Silences the alert before calling the server. vibrator.cancel ends the 20 s vibration
        // started by newRequest, and stop followed by prepare leaves the tone ready for the next
        // request.
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(15);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // The countdown keeps running through this call. It is cancelled by onSuccessRideRejected,
        // onSuccessRejectRide or rideRejected.
        foregroundServicePresenter.onRejectRideRequest(ride_id, SharedHelper.getKey(context, SharedHelper.user_id));
        if (SharedHelper.getKey(ForegroundService_old.this, SharedHelper.app_on_notification).equalsIgnoreCase(getString(R.string.True))) {
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction(KEY_BROADCAST_MESSAGE_Notification);
            broadCastIntent.putExtra(EVENT_NOTIFY, EXTRA_NOTIFY);
            sendBroadcast(broadCastIntent);
        }
    }

    // reports that the driver is waiting at the pick-up point
    private void acceptPickedUpRide(String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // Reports the waiting stage through onWaitingForPickUp. onSuccessWaitingForPickUp and
        // driverWaitingForPickUp both keep pickup_status "false" at this stage, so location
        // reports stay on the pre-pick-up path.
        foregroundServicePresenter.onWaitingForPickUp(ride_id, SharedHelper.getKey(context, SharedHelper.user_id));
    }

    // when driver arrives to the drop-off location
    private void acceptDroppedRide(String ride_id, String dropoff_lat, String dropoff_long) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // Sends the trail in save_location_points along with the drop-off. locationUpdate builds
        // that trail as " lng lat," pairs appended since pick-up.
        foregroundServicePresenter.onDropRide(ride_id, SharedHelper.getKey(context, SharedHelper.user_id), dropoff_lat, dropoff_long, SharedHelper.getKey(context, SharedHelper.save_location_points));
    }

    // when payment done
    private void acceptPaymentCompleted(String fare, String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // The fare is passed on exactly as the intent gave it, as text.
        foregroundServicePresenter.onConfirmPayment(SharedHelper.getKey(context, SharedHelper.user_id), ride_id, fare);
    }

    // when review done
    private void acceptRideReview(String rating, String comment, String ride_id) {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // Unlike the other commands, the review call carries no user_id.
        foregroundServicePresenter.onSubmitRideReview(ride_id, rating, comment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before disconnect. The EVENT_DISCONNECT case in onEventCall calls
        // connect again, so disconnecting while still bound could reopen the socket.
        for (Map.Entry<String, SocketEventListener> entry : listenersMap.entrySet()) {
            mSocket.off(entry.getKey(), entry.getValue());
        }
        // Marks the driver offline in local storage. This service does not send that status to the
        // server itself.
        SharedHelper.putKey(context, SharedHelper.online_status, "offline");
        mSocket.disconnect();
        listenersMap.clear();
        listenersMap = null;
        // Pending connect, disconnect and error messages are dropped before the looper quits, so
        // no stale broadcast fires after teardown.
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.removeCallbacks(null);
        locationManager.removeUpdates(this);
        mServiceLooper.quit();
        countDownTimer.cancel();
        // Ends the polling loop started in onCreate within about one sleep of a second.
        isFirstLocation = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Notification channels exist only from API 26 (O). Sound and vibration are turned off on this
     * channel so the persistent notification stays silent; the ride alert plays through
     * mediaPlayer and vibrator instead.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

    // return distance between two point in double , this method depends on the latitude and longitude of source and destination
    public Double distanceBetween(LatLng latLng1, LatLng latLng2) {
        // SphericalUtil gives the great-circle distance in metres. The result is null if either
        // point is null, and onLocationChanged unboxes it into a double, so callers there must
        // pass non-null points.
        if (latLng1 != null && latLng2 != null) {
            return SphericalUtil.computeDistanceBetween(latLng1, latLng2);
        } else {
            return null;
        }
    }

    // on this method server side called event added to hashMap and triggers different Events based on different operation based on EVENT
    private void getSocketListener() {
        // Each entry pairs an event name with a SocketEventListener that calls onEventCall back
        // with that same name, so dispatch is by string alone. The four Socket.EVENT_ names are
        // the client's own lifecycle events and the rest are server events. A repeated name would
        // replace the earlier entry in the map.
        SocketEventListener connectListener = new SocketEventListener(Socket.EVENT_CONNECT, this);
        listenersMap.put(Socket.EVENT_CONNECT, connectListener);

        SocketEventListener disconnectListener = new SocketEventListener(Socket.EVENT_DISCONNECT, this);
        listenersMap.put(Socket.EVENT_DISCONNECT, disconnectListener);

        SocketEventListener connectErrorListener = new SocketEventListener(Socket.EVENT_CONNECT_ERROR, this);
        listenersMap.put(Socket.EVENT_CONNECT_ERROR, connectErrorListener);

        SocketEventListener connectTimeoutListener = new SocketEventListener(Socket.EVENT_CONNECT_TIMEOUT, this);
        listenersMap.put(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);

        SocketEventListener driverLocationUpdatedListener = new SocketEventListener(EVENT_DRIVER_LOCATION_UPDATED, this);
        listenersMap.put(EVENT_DRIVER_LOCATION_UPDATED, driverLocationUpdatedListener);

        SocketEventListener driverLocationNotUpdatedListener = new SocketEventListener(EVENT_DRIVER_LOCATION_NOT_UPDATED, this);
        listenersMap.put(EVENT_DRIVER_LOCATION_NOT_UPDATED, driverLocationNotUpdatedListener);

        SocketEventListener newRideRequestListener = new SocketEventListener(EVENT_NEW_REQUEST, this);
        listenersMap.put(EVENT_NEW_REQUEST, newRideRequestListener);

        SocketEventListener rideAcceptedListener = new SocketEventListener(EVENT_RIDE_ACCEPTED, this);
        listenersMap.put(EVENT_RIDE_ACCEPTED, rideAcceptedListener);

        SocketEventListener rideNotAcceptedListener = new SocketEventListener(EVENT_RIDE_NOT_ACCEPTED, this);
        listenersMap.put(EVENT_RIDE_NOT_ACCEPTED, rideNotAcceptedListener);

        SocketEventListener ridePickedUpListener = new SocketEventListener(EVENT_RIDE_PICKED_UP, this);
        listenersMap.put(EVENT_RIDE_PICKED_UP, ridePickedUpListener);

        SocketEventListener rideNotPickedUpListener = new SocketEventListener(EVENT_RIDE_NOT_PICKED_UP, this);
        listenersMap.put(EVENT_RIDE_NOT_PICKED_UP, rideNotPickedUpListener);

        SocketEventListener ridePathUpdatedListener = new SocketEventListener(EVENT_RIDE_PATH_UPDATED, this);
        listenersMap.put(EVENT_RIDE_PATH_UPDATED, ridePathUpdatedListener);

        SocketEventListener ridePathNotUpdatedListener = new SocketEventListener(EVENT_RIDE_PATH_NOT_UPDATED, this);
        listenersMap.put(EVENT_RIDE_PATH_NOT_UPDATED, ridePathNotUpdatedListener);

        SocketEventListener rideFaresListener = new SocketEventListener(EVENT_RIDE_FARES, this);
        listenersMap.put(EVENT_RIDE_FARES, rideFaresListener);

        SocketEventListener rideNotDroppedListener = new SocketEventListener(EVENT_RIDE_NOT_DROPPED, this);
        listenersMap.put(EVENT_RIDE_NOT_DROPPED, rideNotDroppedListener);

        SocketEventListener ridePaymentCompletedListener = new SocketEventListener(EVENT_RIDE_PAYMENT_COMPLETED, this);
        listenersMap.put(EVENT_RIDE_PAYMENT_COMPLETED, ridePaymentCompletedListener);

        SocketEventListener ridePaymentNotCompletedListener = new SocketEventListener(EVENT_RIDE_PAYMENT_NOT_COMPLETED, this);
        listenersMap.put(EVENT_RIDE_PAYMENT_NOT_COMPLETED, ridePaymentNotCompletedListener);

        SocketEventListener rideReviewedCompletedListener = new SocketEventListener(EVENT_RIDE_REVIEWED_COMPLETED, this);
        listenersMap.put(EVENT_RIDE_REVIEWED_COMPLETED, rideReviewedCompletedListener);

        SocketEventListener rideReviewedNotCompletedListener = new SocketEventListener(EVENT_RIDE_REVIEWED_NOT_COMPLETED, this);
        listenersMap.put(EVENT_RIDE_REVIEWED_NOT_COMPLETED, rideReviewedNotCompletedListener);

        SocketEventListener rideRejectedListener = new SocketEventListener(EVENT_RIDE_REJECTED, this);
        listenersMap.put(EVENT_RIDE_REJECTED, rideRejectedListener);

        SocketEventListener driverRideCancelledListener = new SocketEventListener(EVENT_DRIVER_RIDE_CANCELLED, this);
        listenersMap.put(EVENT_DRIVER_RIDE_CANCELLED, driverRideCancelledListener);

        SocketEventListener driverRideNotCancelledListener = new SocketEventListener(EVENT_DRIVER_RIDE_NOT_CANCELLED, this);
        listenersMap.put(EVENT_DRIVER_RIDE_NOT_CANCELLED, driverRideNotCancelledListener);

        SocketEventListener rideCancelledListener = new SocketEventListener(EVENT_RIDE_CANCELLED, this);
        listenersMap.put(EVENT_RIDE_CANCELLED, rideCancelledListener);

        SocketEventListener driverWaitingForPickupListener = new SocketEventListener(EVENT_DRIVER_WAITING_FOR_PICKUP, this);
        listenersMap.put(EVENT_DRIVER_WAITING_FOR_PICKUP, driverWaitingForPickupListener);

        SocketEventListener driverNotWaitingForPickupListener = new SocketEventListener(EVENT_DRIVER_NOT_WAITING_FOR_PICKUP, this);
        listenersMap.put(EVENT_DRIVER_NOT_WAITING_FOR_PICKUP, driverNotWaitingForPickupListener);

        SocketEventListener errorMsgListener = new SocketEventListener(EVENT_ERROR_MSG, this);
        listenersMap.put(EVENT_ERROR_MSG, errorMsgListener);

        SocketEventListener eventOnMessageSentListener = new SocketEventListener(EVENT_ON_MESSAGE_SENT, this);
        listenersMap.put(EVENT_ON_MESSAGE_SENT, eventOnMessageSentListener);

        SocketEventListener eventOnMessageNotSentListener = new SocketEventListener(EVENT_ON_MESSAGE_NOT_SENT, this);
        listenersMap.put(EVENT_ON_MESSAGE_NOT_SENT, eventOnMessageNotSentListener);

        SocketEventListener eventOnNewMessageReceivedListener = new SocketEventListener(EVENT_NEW_CHAT_MESSAGE, this);
        listenersMap.put(EVENT_NEW_CHAT_MESSAGE, eventOnNewMessageReceivedListener);
    }

    @Override
    public void onEventCall(String event, Object... args) {
        // Lifecycle events become ServiceHandler messages, with arg1 set to 1 for connect, 2 for
        // disconnect and 3 for a connect error. Every server event is expected to carry a
        // JSONObject as its first argument, which is cast directly.
        switch (event) {
            case Socket.EVENT_CONNECT:
                Message msg = mServiceHandler.obtainMessage();
                msg.arg1 = 1;
                mServiceHandler.sendMessage(msg);
                break;
            case Socket.EVENT_DISCONNECT:
                Message disconnectMsg = mServiceHandler.obtainMessage();
                disconnectMsg.arg1 = 2;
                mServiceHandler.sendMessage(disconnectMsg);
                // After a disconnect the service also calls connect itself, on top of the client's
                // own reconnection setting.
                if (!mSocket.connected()) {
                    mSocket.connect();
                }
                break;
            case Socket.EVENT_CONNECT_TIMEOUT:
                // A connect timeout only triggers another connect attempt; no handler message or
                // broadcast is sent.
                if (!mSocket.connected()) {
                    mSocket.connect();
                }
                break;
            case Socket.EVENT_CONNECT_ERROR:
                Message connectErrorMsg = mServiceHandler.obtainMessage();
                connectErrorMsg.arg1 = 3;
                mServiceHandler.sendMessage(connectErrorMsg);
                break;
            case EVENT_DRIVER_LOCATION_UPDATED:
                driverLocationUpdated((JSONObject) args[0]);
                break;
            case EVENT_DRIVER_LOCATION_NOT_UPDATED:
                driverLocationNotUpdated((JSONObject) args[0]);
                break;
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


    // Debug scenarios
    private void errorMessage(JSONObject data) {
        // Logs the server's "msg" field. A payload without it only logs the JSONException.
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //when new message is sent successfully, triggers current message
    private void onMessageSent(JSONObject data) {
        // Forwards the server's raw JSON text to chat screens under "messageSent".
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        broadCastIntent.putExtra(EVENT_CHAT, EXTRA_MESSAGE_SENT);
        broadCastIntent.putExtra("messageSent", data.toString());
        sendBroadcast(broadCastIntent);
    }

    //when new message is not sent successfully
    private void onMessageNotSent(JSONObject data) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        broadCastIntent.putExtra(EVENT_CHAT, EXTRA_MESSAGE_NOT_SENT);
        broadCastIntent.putExtra("messageNotSent", data.toString());
        sendBroadcast(broadCastIntent);
    }

    // when new message is received , triggers here if rider sent message
    private void onNewMessageReceived(JSONObject data) {
        // Forwards the rider's message as raw JSON text under "messageReceived" on the chat
        // action.
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        broadCastIntent.putExtra(EVENT_CHAT, EXTRA_MESSAGE_RECEIVED);
        broadCastIntent.putExtra("messageReceived", data.toString());
        sendBroadcast(broadCastIntent);
    }

    // when the driver is waiting for the rider at the pick-up point
    private void driverWaitingForPickUp(JSONObject data) {
        // Server-side counterpart of onSuccessWaitingForPickUp. It writes the same two status
        // values and broadcast code, but passes the server's own JSON through.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "waitingforpickup");
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_DRIVER_WAITING_FOR_PICKUP);
        broadCastIntent.putExtra("driverWaitingForPickUp", data.toString());
        sendBroadcast(broadCastIntent);
    }

    // only logs the message
    private void driverNotWaitingForPickup(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // when rider cancels the ride
    private void rideCancelled(JSONObject data) {
        // A cancellation by the rider resets status to notInRide, silences the alert, and sends
        // two broadcasts, one on the ride action and one on the chat action, so both kinds of
        // screen can react. It then clears notification EXTRA_NOTIFY.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_CANCELLED);
        sendBroadcast(broadCastIntent);
        Intent broadCastIntentChat = new Intent();
        broadCastIntentChat.setAction(KEY_BROADCAST_MESSAGE_CHAT);
        broadCastIntentChat.putExtra(EVENT_CHAT, EXTRA_CHAT_RIDE_CANCELLED);

        sendBroadcast(broadCastIntentChat);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(EXTRA_NOTIFY);
    }

    // debug scenarios
    private void driverRideNotCancelled(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // when ride cancelled by the driver
    private void driverRideCancelled(JSONObject data) {

        // A cancellation confirmed by the server for the driver gets the same reset and alert
        // silencing as a rider cancellation, but sends only the ride-action broadcast.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_DRIVER_RIDE_CANCELLED);
        sendBroadcast(broadCastIntent);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(EXTRA_NOTIFY);
    }

    // only logs the message
    private void driverLocationUpdated(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // only logs the message
    private void driverLocationNotUpdated(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //when new request is come from server.
    private void newRequest(JSONObject data) {
        // pickup_status is reset before the guard below, so it reads "false" even when the request
        // is then ignored.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        // A request is dropped while the tone is already playing, unless ride_status is "accepted"
        // or "newRequest". Example: tone playing with ride_status "pickedup" returns here; tone
        // playing with "newRequest" runs the alert flow again. A null or silent player always lets
        // the request through.
        if (mediaPlayer != null && mediaPlayer.isPlaying() &&
                !SharedHelper.getKey(context, SharedHelper.ride_status).equals("accepted") &&
                !SharedHelper.getKey(context, SharedHelper.ride_status).equals("newRequest")) {
            return;
        }
        if (vibrator != null) {
            // Vibrates for 20000 ms, that is 20 s. The reject, cancel and accept paths end it
            // early with vibrator.cancel.
            vibrator.vibrate(20000);
        }
        SharedHelper.putKey(context, SharedHelper.ride_status, "newRequest");
        if (countDownTimer != null)
            countDownTimer.start();
        // Sets the music stream to its maximum volume with no UI flag (0) so the tone is heard.
        // The earlier volume is not restored here.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        if (mediaPlayer != null) mediaPlayer.start();

        Intent acceptIntent = new Intent(this, NotificationIntentService.class)
                .setAction("accept");

        Intent rejectIntent = new Intent(this, NotificationIntentService.class)
                .setAction("reject");

        try {
            // The ride_id stored here is the one locationUpdate sends with each in-ride point. A
            // payload without ride_id keeps the previous value and is only logged.
            SharedHelper.putKey(context, SharedHelper.ride_id, data.getString("ride_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Set event to differentiate you broadcast from others
        broadCastIntent.putExtra(EVENT, EXTRA_NEW_REQUEST);
        // Receivers get the whole request JSON as text under "NewRequest".
        broadCastIntent.putExtra("NewRequest", data.toString());
        sendBroadcast(broadCastIntent);
    }

    /**
     * The rideAccepted socket event changes no state. ride_status "accepted" and the
     * EXTRA_RIDE_ACCEPTED broadcast come from onSuccessAcceptRide.
     */
    private void rideAccepted(JSONObject data) {

    }

    // when accepting the ride failed
    private void rideNotAccepted(JSONObject data) {
        // A failed accept only logs the reason and tells screens through EXTRA_RIDE_NOT_ACCEPTED;
        // ride_status, the alert and the countdown are left as they are.
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_NOT_ACCEPTED);
        sendBroadcast(broadCastIntent);
    }

    // when the ride request is rejected or timed out
    private void rideRejected(JSONObject data) {
        // Shared reset used by the server's rideRejected event and by the countdown's onFinish,
        // which passes null. The argument is never read, so both calls behave the same way.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the countdown when the server rejects before it runs out. When called from
        // onFinish the timer has already ended.
        countDownTimer.cancel();
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_REJECTED);
        sendBroadcast(broadCastIntent);
    }

    // when the rider is picked up
    private void ridePickedUp(JSONObject data) {
        // Pick-up empties the save_location_points trail before locationUpdate starts appending
        // points. Setting pickup_status to "true" moves onLocationChanged into the in-ride branch.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "true");
        SharedHelper.putKey(context, SharedHelper.save_location_points, "");
        SharedHelper.putKey(context, SharedHelper.ride_status, "pickedup");
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_PICKED_UP);
        broadCastIntent.putExtra("ridePickedUp", data.toString());
        sendBroadcast(broadCastIntent);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(EXTRA_NOTIFY);
    }

    // for debug
    private void rideNotPickedUp(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // for debug
    private void ridePathUpdated(JSONObject data) {
        // This event is triggered when ride location is updated
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // for debug
    private void ridePathNotUpdated(JSONObject data) {
        // This event is triggered when path updation failed
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // when the fares of the dropped ride arrive
    private void rideFares(JSONObject data) {
        // Server-side drop-off. pickup_status "false" ends in-ride reporting, and the fare JSON
        // goes to screens under "rideFares", the same key onSuccessDropRide uses.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "dropped");
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_FARES);
        broadCastIntent.putExtra("rideFares", data.toString());
        sendBroadcast(broadCastIntent);
    }

    // for debug
    private void rideNotDropped(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ridePaymentCompleted(JSONObject data) {
        // Payment completion empties the trail as well, so the next ride starts from a blank
        // save_location_points.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "paymentCompleted");
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedHelper.putKey(context, SharedHelper.save_location_points, "");
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_PAYMENT_COMPLETED);
        broadCastIntent.putExtra("ridePaymentCompleted", data.toString());
        sendBroadcast(broadCastIntent);
    }

    // for debug
    private void ridePaymentNotCompleted(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // when the ride review is completed
    private void rideReviewedCompleted(JSONObject data) {
        // Same state and broadcast as onSuccessfulReviewSubmitted, triggered by the server event
        // instead of the presenter.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "completed");
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_REVIEW_COMPLETED);
        sendBroadcast(broadCastIntent);
    }

    // for debug
    private void rideReviewedNotCompleted(JSONObject data) {
        try {
            Log.e(TAG, data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // returns the last known location, asking for the permission if it is missing
    public Location getLocation(Context _context) {
        // When fine-location permission is missing, the permission request casts _context to
        // Activity, so callers must pass an Activity in that case. With permission granted, it
        // opens location settings and returns null if both providers are off, and otherwise
        // prefers the network provider. Any exception in the granted branch is caught and gives
        // null.
        int fine = ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fine == PackageManager.PERMISSION_GRANTED) {
            try {
                Location location = null;
                LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                // A listener that does nothing. The request only gets the provider running, and
                // the value returned is the provider's last known location, which may be old or
                // null.
                LocationListener locationListener = new LocationListener() {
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

                boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!network_enabled && !gps_enabled) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    _context.startActivity(myIntent);
                } else {
                    if (network_enabled) {
                        // Asks for updates every 60 s and 10 m, far coarser than the service's own
                        // 1000 ms and 10 m registration.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, locationListener);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            Log.d(TAG, "getLocation: +NETWORK_PROVIDER" + location.getLatitude() + "," + location.getLongitude());
                        }
                    } else if (gps_enabled) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, locationListener);
                        Toast.makeText(_context, "Please Enable GPS", Toast.LENGTH_SHORT).show();
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            Log.d(TAG, "getLocation: +gps" + location.getLatitude() + "," + location.getLongitude());
                        }
                    }
                }
                return location;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions((Activity) _context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        return null;
    }


    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "location update called" + location.getAccuracy()); //for debug
        // The fake-GPS broadcast fires only for the first mock fix of this service instance, while
        // the presenter below is told about every mock fix.
        if (isMockLocationOn(location, context) && isFirstFakeLocation) {
            isFirstFakeLocation = false;
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
            broadCastIntent.putExtra(EVENT, EXTRA_FAKE_GPS);
            sendBroadcast(broadCastIntent);
        }
        if (isMockLocationOn(location, context)) {
            foregroundServicePresenter.onSetFakeGpsCall(SharedHelper.getKey(context, SharedHelper.user_id));
        }
        // Seeds the reference point from the first fix while either old coordinate is still 0.0,
        // so the first distance is zero instead of measured from (0,0). A real coordinate of
        // exactly 0.0 also triggers this reseed.
        if (old_lat == 0.0 || old_lng == 0.0) {
            old_lat = location.getLatitude();
            old_lng = location.getLongitude();
            old_time = System.currentTimeMillis();
        }
        new_lat = location.getLatitude();
        new_lng = location.getLongitude();
        new_time = System.currentTimeMillis();
        // The first fix within accuracy_without_ride (800 m by default) is sent at once and
        // becomes the reference point. The checks below then see a distance of 0 and a time of 0,
        // so the same fix is not sent twice. This check uses the without-ride limit whatever
        // pickup_status is.
        if (isFirstLocation && location.getAccuracy() <= parseInt(SharedHelper.getKey(context, SharedHelper.accuracy_without_ride))) {
            isFirstLocation = false;
            sendLatLngServer();
            old_lat = location.getLatitude();
            old_lng = location.getLongitude();
            old_time = new_time;
        }
        // Pre-pick-up branch: the fix must be within accuracy_without_ride, pickup_status must not
        // be "true", and the fix must not be mocked.
        if (location.getAccuracy() <= parseInt(SharedHelper.getKey(context, SharedHelper.accuracy_without_ride)) &&
                !SharedHelper.getKey(context, SharedHelper.pickup_status).equals("true")
                && !isMockLocationOn(location, context)) {
            distance = distanceBetween(new LatLng(old_lat, old_lng), new LatLng(new_lat, new_lng));
            // A difference in seconds kept as a double, because both times are doubles: 4500 ms
            // gives 4.5. Zero means the fix is the reference point itself, and it is skipped to
            // avoid dividing by zero.
            time_difference = (new_time - old_time) / 1000;
            if (time_difference != 0) {
                double speed = distance / (time_difference);//m\s
                // A report needs at least 50 m of movement since the last reported point and an
                // implied speed of at most 41.6667 m/s (150 km/h). Example: 120 m over 4 s is 30
                // m/s and is sent; 300 m over 4 s is 75 m/s and is dropped, and the reference
                // point stays so the next fix is measured from it.
                if (distance >= 50 && speed <= 41.6667) {
                    sendLatLngServer();
                    old_lat = location.getLatitude();
                    old_lng = location.getLongitude();
                    old_time = new_time;
                }
            }
        } else if (location.getAccuracy() <= parseInt(SharedHelper.getKey(context, SharedHelper.accuracy_with_ride))
                && SharedHelper.getKey(context, SharedHelper.pickup_status).equals("true")
                && !isMockLocationOn(location, context))
        {
            // In-ride branch: the same 50 m and speed filter applies, but the accuracy limit is
            // accuracy_with_ride (500 m by default). The report goes through locationUpdate, which
            // also records the point in the trail.
            distance = distanceBetween(new LatLng(old_lat, old_lng), new LatLng(new_lat, new_lng));
            time_difference = (new_time - old_time) / 1000;
            Log.e("Time", time_difference + " Distance " + distance);
            if (time_difference != 0) {
                double speed = distance / (time_difference);// m\s
                Log.e("Speed", "" + speed);
                if (distance >= 50 && speed <= 41.6667) {
                    Log.e("Speed", "location updated");
                    locationUpdate();
                    old_lat = location.getLatitude();
                    old_lng = location.getLongitude();
                    old_time = new_time;
                }
            }
        }
    }

    // when current location changes and no pick_up done
    private void sendLatLngServer() {
        // Reads the static new_lat and new_lng, so it must run after onLocationChanged has stored
        // the current fix.
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        foregroundServicePresenter.onLocationUpdate(SharedHelper.getKey(context, SharedHelper.user_id), String.valueOf(new_lat), String.valueOf(new_lng));
    }

    // location of the driver when pick_up done
    private void locationUpdate() {
        if (!mSocket.connected()) {
            mSocket.connect();
        }
        // Appends longitude first, then latitude, each pair ending in a comma. Example: after
        // points (lng 10.5, lat 20.25) and (10.6, 20.3) the trail is " 10.5 20.25, 10.6 20.3,". It
        // grows for the whole ride and is emptied at pick-up and at payment.
        SharedHelper.putKey(context, SharedHelper.save_location_points, SharedHelper.getKey(context, SharedHelper.save_location_points) + " " + new_lng + " " + new_lat + ",");
        // Tags each point with the ride_id stored by newRequest.
        foregroundServicePresenter.onRideLocationUpdate(SharedHelper.getKey(context, SharedHelper.user_id), String.valueOf(new_lat), String.valueOf(new_lng), SharedHelper.getKey(context, SharedHelper.ride_id));
    }

    // to check if the location comes from a fake GPS
    public static boolean isMockLocationOn(Location location, Context context) {
        boolean isMockLocation;
        // From API 18 (JELLY_BEAN_MR2) each Location reports its own mock origin. Older versions
        // fall back to the global developer setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isMockLocation = location.isFromMockProvider();
        } else {
            String mockLocation;
            try {
                mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            } catch (Exception e) {
                e.printStackTrace();
                mockLocation = "0";
            }
            // On the older path any setting value other than "0" counts as mock, and a read
            // failure is treated as "0".
            isMockLocation = !mockLocation.equals("0");
        }
        return isMockLocation;
    }


    /**
     * Provider status callbacks are part of LocationListener; this service takes no action on
     * them.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onDisplayMessage(String error) {
        // A presenter error is shown as a toast, and EXTRA_DISMISS_DIALOG lets screens close
        // whatever dialog they show for the pending call.
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_DISMISS_DIALOG);
        sendBroadcast(broadCastIntent);

    }

    @Override
    public void onServerMaintenanceError(String cause) {

    }

    /**
     * Stops the alert and the countdown, sets ride_status "accepted" and pickup_status "false",
     * then rebuilds the accepted ride as JSON from the AcceptRide body for receivers under
     * "rideAccepted".
     */
    @Override
    public void onSuccessAcceptRide(Response<AcceptRide> response) {
        if (vibrator != null) {
            vibrator.cancel();
        }
        SharedHelper.putKey(context, SharedHelper.ride_status, "accepted");
        AcceptRide acceptRide = response.body();
        // Keys here are the names receivers read, such as pickup_lat and dropoff_long. A
        // JSONException stops filling at the key that failed, but the partial object is still
        // broadcast.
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
            jsonObject.put("ride_status", acceptRide.getRide_status());
            jsonObject.put("appUser_profile_pic", acceptRide.getAppUser_profile_pic());
            jsonObject.put("eta", acceptRide.getEta());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_ACCEPTED);
        broadCastIntent.putExtra("rideAccepted", jsonObject.toString());
        sendBroadcast(broadCastIntent);
    }

    @Override
    public void onSuccessRideRejected(Response<ResponseBody> response) {
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        countDownTimer.cancel();
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_REJECTED);
        sendBroadcast(broadCastIntent);
    }

    @Override
    public void onSuccessfulReviewSubmitted(Response<ResponseBody> response) {
        // Marks the ride completed after the presenter's review call, matching what the
        // rideReviewedCompleted socket event does.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "completed");
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_REVIEW_COMPLETED);
        sendBroadcast(broadCastIntent);
    }

    @Override
    public void onSuccessCancelRide(Response<ResponseBody> response) {
        // Presenter-side counterpart of driverRideCancelled, with the same state reset, alert
        // silencing, EXTRA_DRIVER_RIDE_CANCELLED broadcast and cancel of notification
        // EXTRA_NOTIFY.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_DRIVER_RIDE_CANCELLED);
        sendBroadcast(broadCastIntent);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(EXTRA_NOTIFY);
    }

    @Override
    public void onSuccessPickupRide(Response<PickedUpRide> response) {
        // Mirrors ridePickedUp: it empties the trail and sets pickup_status "true" so in-ride
        // reporting starts, but broadcasts JSON built from the PickedUpRide body instead of the
        // server's payload.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_PICKED_UP);
        broadCastIntent.putExtra("ridePickedUp", jsonObject.toString());
        sendBroadcast(broadCastIntent);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(EXTRA_NOTIFY);
    }

    @Override
    public void onSuccessWaitingForPickUp(Response<WaitingForPickUp> response) {
        // Keeps pickup_status "false" so location reports stay on the pre-pick-up path while the
        // driver waits. The body is rebuilt as JSON under the same "driverWaitingForPickUp" key
        // the socket event uses.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_DRIVER_WAITING_FOR_PICKUP);
        broadCastIntent.putExtra("driverWaitingForPickUp", jsonObject.toString());
        sendBroadcast(broadCastIntent);
    }

    @Override
    public void onSuccessConfirmPayment(Response<PaymentCompleted> response) {
        // Empties the trail along with setting the status, so the next ride's pick-up starts from
        // blank. Only the profile picture is passed on to screens.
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
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_PAYMENT_COMPLETED);
        broadCastIntent.putExtra("ridePaymentCompleted", jsonObject.toString());
        sendBroadcast(broadCastIntent);
    }

    @Override
    public void onSuccessDropRide(Response<DropRide> response) {
        // Ends in-ride reporting with pickup_status "false", and passes the fare breakdown from
        // the DropRide body under "rideFares", the key rideFares also uses.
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
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_FARES);
        broadCastIntent.putExtra("rideFares", jsonObject.toString());
        sendBroadcast(broadCastIntent);
    }

    @Override
    public void onSuccessRejectRide(Response<ResponseBody> response) {
        // Same reset as onSuccessRideRejected: status notInRide, alert silenced, countdown
        // cancelled and EXTRA_RIDE_REJECTED broadcast.
        SharedHelper.putKey(context, SharedHelper.pickup_status, "false");
        SharedHelper.putKey(context, SharedHelper.ride_status, "notInRide");
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) mediaPlayer.stop();
        try {
            if (mediaPlayer != null) mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        countDownTimer.cancel();
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
        broadCastIntent.putExtra(EVENT, EXTRA_RIDE_REJECTED);
        sendBroadcast(broadCastIntent);
    }

    public void locationChangeCallWhenConnected() {
        // Registers this listener again with the network provider. LocationManager replaces an
        // earlier request from the same listener instead of adding another. Every exception is
        // swallowed, so a failed request leaves the earlier registration in place.
        try {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    ForegroundService_old.this);
        } catch (Exception e) {
        }
    }

    //Message handler when socket connect or disconnect happen
    private final class ServiceHandler extends Handler {

        /**
         * Bound to the HandlerThread's Looper from onCreate, so handleMessage runs on that thread
         * and not on the main thread.
         */
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the code set in onEventCall: 1 for connect, 2 for disconnect, 3 for
            // connect error. On connect it tells ride and chat screens and registers location
            // updates again from this thread, whose Looper then delivers those fixes.
            switch (msg.arg1) {
                case 1:
                    Log.e("Socket", "Connected");
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction(KEY_BROADCAST_MESSAGE);
                    broadCastIntent.putExtra(EVENT, EXTRA_IS_RIDE_CALL);
                    sendBroadcast(broadCastIntent);
                    Intent broadCastIntentChat = new Intent();
                    broadCastIntentChat.setAction(KEY_BROADCAST_MESSAGE_CHAT);
                    broadCastIntentChat.putExtra(EVENT_CHAT, EXTRA_SERVER_CHAT_CONNECT);
                    sendBroadcast(broadCastIntentChat);
                    locationChangeCallWhenConnected();
                    break;
                case 2:
                    // A disconnect is only logged here; the reconnect attempt was already made in
                    // onEventCall.
                    Log.e("Socket", "Disconnected");
                    break;
                case 3:
                    Log.e("Socket", "Error in Connection");
                    // Only chat screens hear about a connection error; no ride-action broadcast is
                    // sent.
                    Intent broadCastIntentChatError = new Intent();
                    broadCastIntentChatError.setAction(KEY_BROADCAST_MESSAGE_CHAT);
                    broadCastIntentChatError.putExtra(EVENT_CHAT, EXTRA__ERROR_CHAT_CONNECTION);
                    sendBroadcast(broadCastIntentChatError);
                    break;
            }
        }

    }
}

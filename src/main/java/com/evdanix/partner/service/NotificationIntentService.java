/*
 * Handles the actions tapped on ride notifications by forwarding them to ForegroundService. The
 * "accept" and "reject" actions send the ride id on and dismiss the notification whose id came in
 * the intent. The "review" action only asks the service to open its activity. Each forward is
 * posted to the main looper from the IntentService worker thread. Any other action does nothing.
 */
package com.evdanix.partner.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class NotificationIntentService extends IntentService {

    /**
     * This field refers to the service itself and is captured by the Runnables below.
     */
    Context context = this;

    public NotificationIntentService() {
        super("notificationIntentService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * IntentService runs this method on its worker thread, one intent at a time. The method
     * returns as soon as the work is posted.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        String action = intent.getAction();

        // The action must not be null, because a switch on a null String throws a
        // NullPointerException.
        switch (action){

            case "accept" :

                // The service start and the notification cancel are posted to the main thread
                // instead of being run on the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        Intent intentService = new Intent(context, ForegroundService.class);
                        // EXTRA_CALL_FROM marks that the accept came from a notification. The
                        // reject branch does not set it.
                        intentService.putExtra(ForegroundService.EXTRA_EVENT_TYPE, ForegroundService.ACCEPT_NEW_REQUEST);
                        intentService.putExtra(ForegroundService.EXTRA_CALL_FROM, "notification");
                        // The ride id is copied from the incoming intent. If the extra is absent,
                        // it passes on as null.
                        intentService.putExtra("ride_id",intent.getStringExtra("ride_id"));
                        ContextCompat.startForegroundService(context, intentService);
                        // If the notificationId extra is missing it defaults to 0, so cancel(0)
                        // would dismiss notification 0 instead.
                        int notificationId = intent.getIntExtra("notificationId",0);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancel(notificationId);
                    }
                });

                break;

            case "reject" :

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentService = new Intent(context, ForegroundService.class);
                        // A reject sends ACCEPT_RIDE_REJECTED together with the same ride id, so
                        // the service knows which request was turned down.
                        intentService.putExtra(ForegroundService.EXTRA_EVENT_TYPE, ForegroundService.ACCEPT_RIDE_REJECTED);
                        intentService.putExtra("ride_id",intent.getStringExtra("ride_id"));
                        Log.e("Ride",intent.getStringExtra("ride_id"));
                        ContextCompat.startForegroundService(context, intentService);
                        int notificationId = intent.getIntExtra("notificationId",0);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancel(notificationId);
                    }
                });

                break;

            case "review" :

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // The review branch sends no ride id and does not cancel any notification.
                        Intent intentService = new Intent(context, ForegroundService.class);
                        intentService.putExtra(ForegroundService.EXTRA_EVENT_TYPE, ForegroundService.ACCEPT_VIEW_ACTIVITY);
                        ContextCompat.startForegroundService(context, intentService);
                    }
                });

                break;

        }
    }
}

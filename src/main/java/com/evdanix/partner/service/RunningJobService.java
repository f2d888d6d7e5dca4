/*
 * Runs as a scheduled job that keeps ForegroundService alive while the driver is not offline. A
 * background thread checks every two seconds whether the service is running. If it is not running
 * and the stored online status is anything other than "offline", the thread starts it with
 * ACCEPT_CALL_RIDE_IN. The loop ends when onStopJob sets the volatile jobCancelled flag, which the
 * thread reads after each check.
 */
package com.evdanix.partner.service;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.evdanix.partner.helper.SharedHelper;

import java.util.List;

public class RunningJobService extends JobService {
    public static final String TAG = "JobService";
    /**
     * The flag is volatile because the system thread writes it in onStopJob while the worker
     * thread reads it.
     */
    private volatile boolean jobCancelled = false;
    public Context context;

    public RunningJobService(){

        context = this;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.e(TAG, "Job started");
        doBackgroundWork(params);

        // Returning true tells the scheduler the work goes on in the background thread, so the job
        // stays active until jobFinished or a stop.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.e(TAG, "Job cancelled before completion");
        jobCancelled = true;
        // Returning true asks the scheduler to run the job again after it is stopped.
        return true;
    }

    private void doBackgroundWork(final JobParameters params){

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The counter only turns non-positive after an int overflow, about 2^31 passes or
                // roughly 136 years at 2 s each. In practice the loop ends at the jobCancelled
                // return, which skips jobFinished.
                for (int i=1;i>0;i++){

                    // Any stored status other than "offline", after trimming, counts as online.
                    if (!isMyServiceRunning(ForegroundService.class) && !SharedHelper.getKey(context,SharedHelper.online_status).trim().equals("offline")){

                        Log.e("Service","Service Started");
                        Intent intentService = new Intent(context, ForegroundService.class);
                        intentService.putExtra(ForegroundService.EXTRA_EVENT_TYPE, ForegroundService.ACCEPT_CALL_RIDE_IN);
                        ContextCompat.startForegroundService(context, intentService);
                    }

                    // The flag is checked after the start attempt, so one more start can happen
                    // after cancellation.
                    if (jobCancelled){
                        return;
                    }

                    try
                    {
                        // An interrupt is only printed, and the loop goes on to its next pass.
                        Thread.sleep(2000);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                Log.e(TAG, "Job finished");
                jobFinished(params, false);
            }
        }).start();

    }

    /**
     * Returns true if any running service has the same fully qualified class name as serviceClass.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
            if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

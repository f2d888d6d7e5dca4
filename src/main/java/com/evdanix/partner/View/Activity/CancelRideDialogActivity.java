/*
 * Tells the driver that a ride was cancelled. The window wakes the screen and shows over the lock
 * screen, the music stream is set to its maximum volume, and a looping tone plays under a dialog
 * the user cannot cancel. Pressing the dialog button, leaving the screen (onPause) or destroying
 * it stops the tone and closes the activity; onDestroy also releases the player.
 */
package com.evdanix.partner.View.Activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.partner.R;

import java.io.IOException;

public class CancelRideDialogActivity extends AppCompatActivity {
    MediaPlayer mp;
    AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // init must run before mp.start(), since init creates the player.
        init();
        AudioManager audioManager= (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Flags of 0 change the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
        mp.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        mp.stop();
        // After stop() the player cannot start again until prepare() returns it to the prepared
        // state; an IOException there is only printed.
        try {
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void init() {
        mp = MediaPlayer.create(this, R.raw.cancel_tone);
        // Looping keeps the tone playing until one of the stop paths runs.
        mp.setLooping(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View v = getLayoutInflater().inflate(R.layout.dialog_cancel_ride_by_user, null);
        builder.setView(v);
        dialog = builder.show();


        Button btn_dialog = v.findViewById(R.id.btn_dialog);
        btn_dialog.setOnClickListener(view -> {
            mp.stop();
            try {
                mp.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        mp.stop();
        try {
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player goes with the screen.
        mp.release();
        finish();
    }
}

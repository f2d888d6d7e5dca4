/*
 * Builds two non-cancellable alert dialogs titled with the app name and the launcher icon. Each
 * has two buttons that call an AlertCallBackListener and then dismiss. The first reports onRetry
 * or onQuit; the second reports onPermanentlyDenied or onQuit. Any exception while building or
 * showing is caught and printed, so a failed dialog gives the caller no signal.
 */
package com.evdanix.partner.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.partner.R;
import com.evdanix.partner.interfaces.AlertCallBackListener;

public class Utilities {

    /**
     * The listener runs before dismiss, so the dialog is still on screen during the callback. The
     * click handlers run after this method returns, outside the try, so a null listener throws
     * only when a button is tapped.
     */
    public static void showAlertWithCallBack(final Context context, String message, final AlertCallBackListener listener, String positiveText, String negativeText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Back presses and outside taps are ignored, so the user must pick one of the two
            // buttons.
            builder.setMessage(message)
                    .setTitle(context.getString(R.string.app_name))
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onRetry();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onQuit();
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            // Showing needs an Activity context with a window. Otherwise it throws, for example
            // WindowManager.BadTokenException, and the catch below swallows the error.
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same dialog as showAlertWithCallBack, except the positive button calls onPermanentlyDenied
     * instead of onRetry. Both buttons still dismiss after their callback.
     */
    public static void permanentlyDeniedPopup(Context context, String message, final AlertCallBackListener alertCallBackListener, String positiveText, String negativeText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            builder.setMessage(message)
                    .setTitle(context.getString(R.string.app_name))
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alertCallBackListener.onPermanentlyDenied();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alertCallBackListener.onQuit();
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

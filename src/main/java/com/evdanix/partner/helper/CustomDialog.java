package com.evdanix.partner.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Progress loader: an untitled dialog holding only an indeterminate spinner on a transparent
 * background.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // The transparent background leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

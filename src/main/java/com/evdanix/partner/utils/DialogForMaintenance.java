/*
 * Wraps an AlertDialog that reports the server is down. setMaintenanceDialog builds it from the
 * server_down_alert_dailog layout and wires its refresh button to dismiss it. setText puts the
 * message into the e_text3 view and shows the dialog if it is hidden. The enclosing Dialog
 * supplies only its layout inflater and is never shown itself.
 */
package com.evdanix.partner.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.partner.R;

public class DialogForMaintenance extends Dialog {

    Context context;
    AlertDialog showServerErrorDialog;
    TextView showTimeOfError;


    public DialogForMaintenance(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Must run before setText, which uses the view found here and shows the dialog. The dialog is
     * shown and dismissed at once here only to build it.
     */
    public void setMaintenanceDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);
        View alertDialogLayout = getLayoutInflater().inflate(R.layout.server_down_alert_dailog, null);
        alertDialogBuilder.setView(alertDialogLayout);

        // create alert dialog
        showServerErrorDialog = alertDialogBuilder.show();
        showServerErrorDialog.dismiss();
        Button clickTryAgain = alertDialogLayout.findViewById(R.id.refresh);
        showTimeOfError = alertDialogLayout.findViewById(R.id.e_text3);
        clickTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and isShowing checks make repeated taps harmless. A tap only hides the
                // dialog, and a later setText shows it again with new text.
                if (showServerErrorDialog != null && showServerErrorDialog.isShowing())
                    showServerErrorDialog.dismiss();
            }
        });

    }


    public void setText(String text) {
        showTimeOfError.setText(text);
        if (!showServerErrorDialog.isShowing()) {
            showServerErrorDialog.show();
        }
    }
}

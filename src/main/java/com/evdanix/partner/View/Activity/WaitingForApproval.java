/*
 * Shows a driver awaiting approval the status text passed in the "status" extra and offers a
 * logout button that marks the user logged out and returns to DriverLogin.
 */
package com.evdanix.partner.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.partner.R;
import com.evdanix.partner.helper.SharedHelper;

public class WaitingForApproval extends BaseActivity {

    TextView display_msg;
    Button logoutBtn;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_for_approval);
        init();
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the False string resource under loggedIn before leaving, so the saved
                // login state matches the return to the login screen.
                SharedHelper.putKey(context, SharedHelper.loggedIn, getString(R.string.False));
                Intent intent = new Intent(WaitingForApproval.this, DriverLogin.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so pressing Back on
                // DriverLogin cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
    }


    private void init(){
        logoutBtn = findViewById(R.id.logoutBtn);
        display_msg = findViewById(R.id.display_msg);
        display_msg.setText(getIntent().getExtras().getString("status"));
    }
}

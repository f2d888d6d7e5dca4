/*
 * Shows a wallet screen whose back arrow closes it and whose three rows each open
 * ViewWalletHistory, passing only a different "toolbar" title string. onCreate sets the layout,
 * then initViews binds the views, and only after that are the click listeners attached. This order
 * is required because the fields stay null until initViews runs. The amount text views are looked
 * up here but nothing in this file gives them text.
 */
package com.evdanix.partner.View.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.partner.R;

public class WalletHistory extends BaseActivity {

    /**
     * Filled from the layout rows r6, r7 and r8, in that order: week, month, year.
     */
    RelativeLayout weekHistoryLayout,monthHistoryLayout,yearHistoryLayout;
    ImageView backarrow;
    TextView tax_wallet,insurance_wallet,balance_amount,cancel_credit_amount,cancel_rides_amount,commision_amount,recharge;
    Activity activity;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);


        // Has to run before the listeners below, since every view field is null until it does and
        // setOnClickListener on null would throw.
        initViews();

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        weekHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three rows start the same activity; the only value that tells them apart is
                // the "toolbar" extra string.
                Intent i  = new Intent(WalletHistory.this , ViewWalletHistory.class);
                i.putExtra("toolbar","Wallet Weekly History");
                startActivity(i);
            }
        });

        monthHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i  = new Intent(WalletHistory.this , ViewWalletHistory.class);
                i.putExtra("toolbar","Wallet Monthly History");
                startActivity(i);
            }
        });

        yearHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i  = new Intent(WalletHistory.this , ViewWalletHistory.class);
                i.putExtra("toolbar","Wallet Yearly History");
                startActivity(i);
            }
        });

    }

    /**
     * findViewById searches the layout set in onCreate, so this must be called after
     * setContentView or each lookup returns null.
     */
    private void initViews() {
        recharge = findViewById(R.id.recharge);
        commision_amount = findViewById(R.id.commision_amount);
        cancel_rides_amount = findViewById(R.id.cancel_rides_amount);
        cancel_credit_amount = findViewById(R.id.cancel_credit_amount);
        insurance_wallet = findViewById(R.id.insurance_wallet);
        tax_wallet = findViewById(R.id.tax_wallet);
        balance_amount = findViewById(R.id.balance_amount);
        backarrow = findViewById(R.id.backArrow);
        weekHistoryLayout = findViewById(R.id.r6);
        monthHistoryLayout = findViewById(R.id.r7);
        yearHistoryLayout = findViewById(R.id.r8);
    }

}

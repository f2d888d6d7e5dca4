/*
 * Shows a wallet history screen whose toolbar title comes from the "toolbar" extra; onCreate binds
 * the views through initViews and makes the back arrow close the screen.
 */
package com.evdanix.partner.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.partner.R;

public class ViewWalletHistory extends BaseActivity {

    ImageView backarrow;
    TextView commision_amount,recharge,cancel_rides_amount,toolbar_txt,insurance_wallet,tax_wallet,cancel_credit_amount;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_wallet_history);
        initViews();


        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });



    }

    /**
     * Looks up the views of activity_view_wallet_history, so it must run after setContentView.
     */
    private void initViews() {

        backarrow = findViewById(R.id.backArrow);
        toolbar_txt = findViewById(R.id.toolbar_txt);
        recharge = findViewById(R.id.recharge);
        commision_amount = findViewById(R.id.commision_amount);
        cancel_rides_amount = findViewById(R.id.cancel_rides_amount);
        insurance_wallet = findViewById(R.id.insurance_wallethsiotory);
         tax_wallet = findViewById(R.id.tax_wallethsiotory);
         cancel_credit_amount = findViewById(R.id.cancel_credit_amount);




        // The launching intent sets the title through its "toolbar" extra, which is read from the
        // intent's extras bundle.
        String title = getIntent().getExtras().getString("toolbar");
        toolbar_txt.setText(title);



    }

}

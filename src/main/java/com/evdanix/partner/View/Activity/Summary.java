/*
 * Shows a driver's earnings summary. onCreate binds the views, hides the scroll view and asks
 * SummaryPresenterImpl for the summary of the user id stored in SharedHelper, then shows a
 * progress dialog. The presenter answers through the SummaryView callbacks. onSuccessGetSummary
 * fills every field from the first record and reveals the content, onDisplayMsg shows a snackbar,
 * and token or maintenance errors go to BaseActivity's dialogs. The weekly, monthly and yearly
 * rows open ViewRides with a "toolbar" extra that ViewRides shows as its title and also uses to
 * pick which period to fetch.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.SummaryView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.SummaryInfo;
import com.evdanix.partner.presenter.SummaryPresenter;
import com.evdanix.partner.presenter.presenterImpl.SummaryPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Response;

public class Summary extends BaseActivity implements SummaryView {

    ImageView backArrow;

    RelativeLayout weeklyRidesLayout,monthlyRidesLayout,yearlyRidesLayout;

    ScrollView scrollView;
    TextView revenue,total_no_of_rides,comission_amount,insurance_amount,tax_amount,earnings_amount,
            schedule_ride,paid_cancelled_rides,unpaid_amount,cancelled_rides,weekly_rides,monthly_rides,yearly_rides;
    SummaryPresenter summaryPresenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        initViews();

        // INVISIBLE keeps the scroll view's space in the layout but hides the unfilled fields
        // until onSuccessGetSummary makes it visible.
        scrollView.setVisibility(View.INVISIBLE);

        summaryPresenter = new SummaryPresenterImpl(this);

        // The id read from SharedHelper picks the driver whose totals the presenter fetches; the
        // answer arrives later through one of the SummaryView callbacks.
        summaryPresenter.onGetSummary(SharedHelper.getKey(Summary.this,SharedHelper.user_id));
        showProgressDialog();


        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });
        weeklyRidesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Summary.this, ViewRides.class);
                // The extra must be exactly "Weekly Rides", because ViewRides compares it with
                // equals to choose the weekly request; any other text leaves that screen without a
                // request.
                intent.putExtra("toolbar","Weekly Rides");
                startActivity(intent);

            }
        });
        monthlyRidesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Summary.this, ViewRides.class);
                // Must match "Monthly Rides" exactly for ViewRides to request monthly totals.
                intent.putExtra("toolbar","Monthly Rides");
                startActivity(intent);

            }
        });
        yearlyRidesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Summary.this, ViewRides.class);
                // Must match "Yearly Rides" exactly for ViewRides to request yearly totals.
                intent.putExtra("toolbar","Yearly Rides");
                startActivity(intent);

            }
        });

    }


    /**
     * Looks up every view the callbacks write to, so it must run after setContentView has inflated
     * activity_summary.
     */
    private void initViews() {


        backArrow = findViewById(R.id.backArrow);
        total_no_of_rides = findViewById(R.id.rides);
        revenue = findViewById(R.id.revenue);
        comission_amount = findViewById(R.id.comission_amount);
        insurance_amount = findViewById(R.id.insurance_amount);

        tax_amount = findViewById(R.id.tax_amount);
        earnings_amount = findViewById(R.id.earnings_amount);
        schedule_ride = findViewById(R.id.schedule_ride);
        paid_cancelled_rides = findViewById(R.id.paid_cancelled_rides);
        unpaid_amount = findViewById(R.id.unpaid_amount);
        cancelled_rides = findViewById(R.id.cancelled_rides);

        weekly_rides = findViewById(R.id.weekly_rides);
        monthly_rides = findViewById(R.id.monthly_rides);
        yearly_rides = findViewById(R.id.yearly_rides);

        // r5, r6 and r7 are the tappable rows that lead to the weekly, monthly and yearly ride
        // screens.
        weeklyRidesLayout = findViewById(R.id.r5);
        monthlyRidesLayout = findViewById(R.id.r6);
        yearlyRidesLayout = findViewById(R.id.r7);
        scrollView = findViewById(R.id.scrollview);


    }

    @Override
    public void onDisplayMsg(String msg) {
        hideProgressDialog();
        // hideProgressDialog ends the wait that onCreate started, and a duration of 3000 keeps the
        // snackbar up for three seconds.
        Snackbar.make(findViewById(android.R.id.content), msg , 3000).show();
    }

    @Override
    public void onSuccessGetSummary(Response<List<SummaryInfo>> listResponse) {
        hideProgressDialog();
        // Only the first record in the response body is shown.
        SummaryInfo info = listResponse.body().get(0);

        total_no_of_rides.setText(info.getTotal_rides());
        // Money values arrive as text, are parsed to float and rounded to whole rupees by
        // Math.round, so "1234.5" shows as "Rs. 1235" and "99.49" as "Rs. 99".
        revenue.setText("Rs. "+ Math.round(Float.parseFloat(info.getRevenue())));
        comission_amount.setText("Rs. "+ Math.round(Float.parseFloat(info.getCommission_amount())));
        insurance_amount.setText("Rs. "+ Math.round(Float.parseFloat(info.getInsurance_amount())));
        tax_amount.setText("Rs. "+ Math.round(Float.parseFloat(info.getTax_amount())));
        earnings_amount.setText("Rs. "+ Math.round(Float.parseFloat(info.getTotal_earning())));
        // Counts are shown as received, with no parsing or rounding.
        schedule_ride.setText(info.getSchedule_ride());
        paid_cancelled_rides.setText(info.getPaid_cancelled_ride());
        unpaid_amount.setText(info.getUnpaid_cancelled_ride());
        cancelled_rides.setText(info.getCancelled_ride());
        weekly_rides.setText(info.getWeekly_ride());
        monthly_rides.setText(info.getMonthly_ride());
        yearly_rides.setText(info.getYearly_ride());
        // The content is revealed only after all fields are filled, so a half-filled screen is
        // never shown.
        scrollView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTokenExpired(String msg) {

        // This is a case-sensitive substring match: a message containing "token has been expired"
        // gets the token-expired title, and any other message gets the account-suspended title.
        if(msg.contains("token has been expired")){
            setTokenExpireDialogText(getString(R.string.token_expired),msg);
        }
        else{
            setTokenExpireDialogText(getString(R.string.account_suspended),msg);
        }

    }

    @Override
    public void onServerMaintenanceError(String msg) {

        // The server's text goes straight into BaseActivity's maintenance dialog.
        setMaintenanceDialog(msg);
    }
}

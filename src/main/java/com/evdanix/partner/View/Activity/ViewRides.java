/*
 * Shows ride and earnings totals for one period. The "toolbar" extra, read in initViews, is both
 * the title text and the selector. onCreate compares it with "Weekly Rides", "Monthly Rides" and
 * "Yearly Rides" and asks ViewRidesPresenterImpl for the matching period's totals for the stored
 * user id while a progress dialog shows. Each period's success callback fills the same fields from
 * the first record and reveals the scroll view. The message, token and maintenance callbacks show
 * a snackbar or BaseActivity's dialogs instead.
 */
package com.evdanix.partner.View.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.ViewRidesView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.MonthlyRides;
import com.evdanix.partner.model.pojo.WeeklyRides;
import com.evdanix.partner.model.pojo.YearRides;
import com.evdanix.partner.presenter.ViewRidesPresenter;
import com.evdanix.partner.presenter.presenterImpl.ViewRidesPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Response;

public class ViewRides extends BaseActivity implements ViewRidesView {


    ViewRidesPresenter viewRidesPresenter;

    ScrollView scrollView;
    TextView rides,revenue,overall_commision,earnings,toolbar_txt,paid_cancelled_rides,unpaid_cancelled,Insurance_overall,tax_overall;
    ImageView backarrow;
    /**
     * title holds the "toolbar" extra and decides which period onCreate requests.
     */
    String title,tool;

    Context context;
    Activity activity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_rides);
        // initViews must run before the title checks below, because it is the step that assigns
        // title from the intent.
        initViews();

        // Stays hidden until a success callback fills the fields; if no branch below sends a
        // request, the content is never shown.
        scrollView.setVisibility(View.INVISIBLE);

        viewRidesPresenter = new ViewRidesPresenterImpl(this);

        // equals is exact and case-sensitive. A title matching none of the three branches sends no
        // request and shows no progress dialog, so only the toolbar and back arrow remain.
        if (title.equals("Weekly Rides")){

            // Each branch shows the progress dialog before its request, and the matching success
            // callback or onDisplayMsg hides it.
            showProgressDialog();
            viewRidesPresenter.onGetWeeklyRides(SharedHelper.getKey(this,SharedHelper.user_id));


        }
        else if (title.equals("Monthly Rides")){

            showProgressDialog();
            viewRidesPresenter.onGetMonthlyRides(SharedHelper.getKey(this,SharedHelper.user_id));


        }
        else if (title.equals("Yearly Rides")){

            showProgressDialog();
            viewRidesPresenter.onGetYearlyRides(SharedHelper.getKey(this,SharedHelper.user_id));


        }



        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });




    }

    /**
     * Looks up the views of activity_view_rides, so it must follow setContentView.
     */
    private void initViews() {

        backarrow = findViewById(R.id.backArrow);
        toolbar_txt = findViewById(R.id.toolbar_txt);
        revenue = findViewById(R.id.revenue);
        overall_commision = findViewById(R.id.overall_commision);
        Insurance_overall = findViewById(R.id.Insurance_overall);
        tax_overall = findViewById(R.id.tax_overall);
        earnings = findViewById(R.id.earnings_overall);
        rides = findViewById(R.id.rides);
        paid_cancelled_rides = findViewById(R.id.paid_cancelled_rides);
        unpaid_cancelled = findViewById(R.id.unpaid_cancelled);
        scrollView = findViewById(R.id.scrollview);

        // Reads the extra set by the launching screen, such as Summary's weekly, monthly and
        // yearly rows, and shows it as the title.
        title = getIntent().getExtras().getString("toolbar");
        toolbar_txt.setText(title);



    }



    @Override
    public void onSuccessfulGetWeeklyRides(Response<List<WeeklyRides>> listResponse) {

        hideProgressDialog();

        // Only the first record in the body is used.
        WeeklyRides weeklyRides = listResponse.body().get(0);
        // Amounts arrive as text, are parsed to float and rounded to the nearest whole rupee, so
        // "250.6" becomes "Rs. 251".
        revenue.setText("Rs. "+ Math.round(Float.parseFloat(weeklyRides.getRevenue())));
        overall_commision.setText("Rs. "+ Math.round(Float.parseFloat(weeklyRides.getCommission_amount())));
        Insurance_overall.setText("Rs. "+ Math.round(Float.parseFloat(weeklyRides.getInsurance_amount())));
        tax_overall.setText("Rs. " + Math.round(Float.parseFloat(weeklyRides.getTax_amount())));
        earnings.setText("Rs. "+ Math.round(Float.parseFloat(weeklyRides.getTotal_earning())));
        // Ride counts are shown unparsed.
        rides.setText(weeklyRides.getTotal_rides());
        paid_cancelled_rides.setText(weeklyRides.getPaid_cancelled_ride());
        unpaid_cancelled.setText(weeklyRides.getUnpaid_cancelled_ride());
        scrollView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTokenExpired(String msg) {

        // This is a case-sensitive substring check: "token has been expired" selects the
        // token-expired title and any other text selects account-suspended.
        if(msg.contains("token has been expired")){
            setTokenExpireDialogText(getString(R.string.token_expired),msg);
        }
        else{
            setTokenExpireDialogText(getString(R.string.account_suspended),msg);
        }

    }

    @Override
    public void onDisplayMsg(String msg) {
        hideProgressDialog();
        // Ends the progress dialog started in onCreate, then shows the message for 3000 ms.
        Snackbar.make(findViewById(android.R.id.content), msg , 3000).show();
    }

    /**
     * Uses the same field mapping as the weekly callback, read from a MonthlyRides record.
     */
    @Override
    public void onSuccessGetMonthlyRides(Response<List<MonthlyRides>> listResponse) {


        hideProgressDialog();

        MonthlyRides monthlyRides = listResponse.body().get(0);
        revenue.setText("Rs. "+ Math.round(Float.parseFloat(monthlyRides.getRevenue())));
        overall_commision.setText("Rs. "+ Math.round(Float.parseFloat(monthlyRides.getCommission_amount())));
        Insurance_overall.setText("Rs. "+ Math.round(Float.parseFloat(monthlyRides.getInsurance_amount())));
        tax_overall.setText("Rs. " +  Math.round(Float.parseFloat(monthlyRides.getTax_amount())));
        earnings.setText("Rs. "+ Math.round(Float.parseFloat(monthlyRides.getTotal_earning())));
        rides.setText(monthlyRides.getTotal_rides());
        paid_cancelled_rides.setText(monthlyRides.getPaid_cancelled_ride());
        unpaid_cancelled.setText(monthlyRides.getUnpaid_cancelled_ride());
        scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * Uses the same mapping again, read from a YearRides record; all three types supply the
     * getters used here.
     */
    @Override
    public void onSuccessGetYearlyRides(Response<List<YearRides>> listResponse) {


        hideProgressDialog();

        YearRides yearRides = listResponse.body().get(0);
        revenue.setText("Rs. "+ Math.round(Float.parseFloat(yearRides.getRevenue())));
        overall_commision.setText("Rs. "+ Math.round(Float.parseFloat(yearRides.getCommission_amount())));
        Insurance_overall.setText("Rs. "+ Math.round(Float.parseFloat(yearRides.getInsurance_amount())));
        tax_overall.setText("Rs. " + Math.round(Float.parseFloat(yearRides.getTax_amount())));
        earnings.setText("Rs. "+ Math.round(Float.parseFloat(yearRides.getTotal_earning())));
        rides.setText(yearRides.getTotal_rides());
        paid_cancelled_rides.setText(yearRides.getPaid_cancelled_ride());
        unpaid_cancelled.setText(yearRides.getUnpaid_cancelled_ride());
        scrollView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerMaintenanceError(String msg) {

        // The server's text is passed unchanged to BaseActivity's maintenance dialog.
        setMaintenanceDialog(msg);
    }
}

/*
 * Shows one completed ride. onCreate hides the content, asks the presenter for the ride whose id
 * is in the "id" extra, and shows progress. onSuccessGetRideDetails fills every field from the
 * first ride in the response and reveals the content. Errors go through onDisplayMessage or the
 * maintenance and token dialogs.
 */
package com.evdanix.partner.View.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.HistoryDetailsView;
import com.evdanix.partner.model.pojo.RideDetail;
import com.evdanix.partner.presenter.HistoryDetailsPresenter;
import com.evdanix.partner.presenter.presenterImpl.HistoryDetailsPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Response;

/**
 * Details of one past ride, opened from the trips list with the ride id in the "id" extra.
 */
public class HistoryDetails extends BaseActivity implements HistoryDetailsView {
    ImageView backArrow;
    ScrollView scrollView;
    RatingBar rating;
    TextView bookingId, tripDate, serviceName, riderName, pickupLocation, dropoffLocation, distance,
            baseFare, distanceFare, timeFare, discount, totalFare;
    HistoryDetailsPresenter historyDetailsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        initViews();

        // Hidden until the details arrive.
        scrollView.setVisibility(View.INVISIBLE);

        historyDetailsPresenter = new HistoryDetailsPresenterImpl(this);
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // presenter.
        historyDetailsPresenter.getRideDetails(getIntent().getStringExtra("id"));
        showProgressDialog();

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        backArrow = findViewById(R.id.backArrow);
        scrollView = findViewById(R.id.scrollview);
        bookingId = findViewById(R.id.tv_booking_id);
        tripDate = findViewById(R.id.tv_trip_date);
        serviceName = findViewById(R.id.tv_service_name);
        riderName = findViewById(R.id.tv_rider_name);
        pickupLocation = findViewById(R.id.tv_pickup_location);
        dropoffLocation = findViewById(R.id.tv_dropoff_location);
        distance = findViewById(R.id.tv_distance);
        baseFare = findViewById(R.id.tv_base_fare);
        distanceFare = findViewById(R.id.tv_distance_fare);
        timeFare = findViewById(R.id.tv_time_fare);
        discount = findViewById(R.id.tv_discount);
        totalFare = findViewById(R.id.tv_total_fare);
        rating = findViewById(R.id.rb_rating);
    }

    /**
     * "Rs. " with the amount, or "Rs. 0" when the server sent none.
     */
    private String amount(String value) {
        // "250" gives "Rs. 250", and null or "" gives "Rs. 0".
        return "Rs. " + (TextUtils.isEmpty(value) ? "0" : value);
    }

    /**
     * Keeps a missing value from printing as "null" in the joined rider name, and shows it as
     * empty text elsewhere.
     */
    private String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onSuccessGetRideDetails(Response<List<RideDetail>> response) {
        hideProgressDialog();
        List<RideDetail> details = response.body();
        // An empty or missing body leaves the content hidden and reports the problem instead.
        if (details == null || details.isEmpty()) {
            onDisplayMessage("Ride details not found.");
            return;
        }
        RideDetail ride = details.get(0);

        // The booking number is the ride id with a "Bur" prefix, so id 57 shows "Bur57".
        bookingId.setText("Bur" + ride.getId());
        // The trip date shown is the ride's end time, as the server sent it.
        tripDate.setText(text(ride.getEnd_time()));
        serviceName.setText(text(ride.getService_name()));
        // Trimmed so that a missing last name leaves no trailing space.
        riderName.setText((text(ride.getAppuser_firstname()) + " " + text(ride.getAppuser_lastname())).trim());
        // The rider's rating of this trip.
        rating.setRating(TextUtils.isEmpty(ride.getDriver_ratings()) ? 0 : Float.parseFloat(ride.getDriver_ratings()));
        pickupLocation.setText(text(ride.getPickup_location()));
        // Same rule as the trip lists: no drop-off means the rider guided the driver.
        String dropoff = ride.getDropoff_location();
        // Blank text and the literal string "null" from the server both count as no drop-off.
        if (dropoff == null || dropoff.trim().equals("") || dropoff.trim().equals("null")) {
            dropoffLocation.setText("Guided By User");
        } else {
            dropoffLocation.setText(dropoff);
        }
        // "12.4" shows "12.4 KM", and empty or null shows "0 KM".
        distance.setText(TextUtils.isEmpty(ride.getDistance_km()) ? "0 KM" : ride.getDistance_km() + " KM");
        baseFare.setText(amount(ride.getBase_fare()));
        distanceFare.setText(amount(ride.getDistance_fare()));
        timeFare.setText(amount(ride.getTime_fare()));
        discount.setText(amount(ride.getDiscount()));
        totalFare.setText(amount(ride.getFares()));

        // Revealed only after every field has been set.
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisplayMessage(String message) {
        hideProgressDialog();
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }

    @Override
    public void onTokenExpired(String message) {
        // The message text picks the dialog title, as in the other detail screens: the
        // expired-token wording gets its own title, and anything else is treated as a suspended
        // account.
        if (message.contains("token has been expired")) {
            setTokenExpireDialogText(getString(R.string.token_expired), message);
        } else {
            setTokenExpireDialogText(getString(R.string.account_suspended), message);
        }
    }
}

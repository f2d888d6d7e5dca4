/*
 * Shows TodayEarning rows in the earnings_item layout by setting each text view directly. Amounts
 * are parsed and rounded, and distance and time are written only when present.
 */
package com.evdanix.partner.View.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.MyViewHolder> {
    List<TodayEarning> todayEarnings;

    public EarningsAdapter(List<TodayEarning> todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    @Override
    public EarningsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.earnings_item, parent, false);
        return new EarningsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EarningsAdapter.MyViewHolder holder, int position) {
        if (holder instanceof EarningsAdapter.MyViewHolder) {
            TodayEarning todayEarning = todayEarnings.get(position);
            // Throws NumberFormatException on non-numeric text and NullPointerException on null.
            // Rounding gives an int, so "123.6" shows as "Rs. 124" and "99.4" as "Rs. 99".
            float driverComm = Float.parseFloat(todayEarning.getDriver_commission());
            holder.lblAmount.setText("Rs. " + Math.round(driverComm));
            // Skipped when null, so a recycled row keeps the previous row's distance.
            if (todayEarning.getDistance_km() != null)
                holder.lblDistance.setText(todayEarning.getDistance_km() + " KM");
            // Takes characters 11 to 15 and 19 to 21, so the value needs at least 22 characters or
            // substring throws. For a value laid out as yyyy-MM-dd HH:mm:ss then a space and AM or
            // PM, the result is like "09:30 PM".
            if (todayEarning.getEnd_time() != null)
                holder.lblTime.setText(todayEarning.getEnd_time().substring(11, 16) + todayEarning.getEnd_time().substring(19, 22));
        }
    }

    @Override
    public int getItemCount() {
        return todayEarnings == null ? 0 : todayEarnings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lblTime, lblDistance, lblAmount;

        public MyViewHolder(View view) {
            super(view);
            lblTime = view.findViewById(R.id.lblTime);
            lblDistance = view.findViewById(R.id.lblDistance);
            lblAmount = view.findViewById(R.id.lblAmount);
        }
    }
}

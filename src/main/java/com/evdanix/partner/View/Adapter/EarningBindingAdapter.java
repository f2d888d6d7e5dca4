/*
 * Shows TodayEarning rows through data binding. Each holder keeps the generated
 * EarningsItemBinding and hands it the earning through setEarnings. The layout's binding
 * expressions then format the values.
 */
package com.evdanix.partner.View.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.databinding.EarningsItemBinding;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

public class EarningBindingAdapter extends RecyclerView.Adapter<EarningBindingAdapter.MyViewHolder> {
    List<TodayEarning> todayEarnings;

    public EarningBindingAdapter(List<TodayEarning> todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the generated binding for earnings_item; the holder keeps it so recycled rows
        // can be given new data.
        EarningsItemBinding earningsItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.earnings_item, parent, false);
        return new MyViewHolder(earningsItemBinding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TodayEarning todayEarning = todayEarnings.get(position);
        // Sets the layout variable. Without executePendingBindings the views update on the next
        // frame rather than right away.
        holder.earningsItemBinding.setEarnings(todayEarning);

    }


    @Override
    public int getItemCount() {
        // A null list counts as 0 items.
        return todayEarnings == null ? 0 : todayEarnings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        EarningsItemBinding earningsItemBinding;

        public MyViewHolder(EarningsItemBinding earningsItemBinding) {
            super(earningsItemBinding.getRoot());
            this.earningsItemBinding = earningsItemBinding;
        }
    }
}

/*
 * Holds today's earnings list and total as data-binding properties, so layouts bound to an
 * instance refresh whenever a setter runs.
 */
package com.evdanix.partner.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evdanix.partner.BR;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

public class EarningModelClass extends BaseObservable {

    List<TodayEarning> todayEarnings;
    String totalEarning;

    @Bindable
    public String getTotalEarning() {
        return totalEarning;
    }

    public void setTotalEarning(String totalEarning) {
        this.totalEarning = totalEarning;
        // The BR id is generated from the @Bindable getter name, so renaming getTotalEarning
        // changes it, and leaving out this call keeps bound views stale.
        notifyPropertyChanged(BR.totalEarning);
    }

    @Bindable
    public List<TodayEarning> getTodayEarnings() {
        return todayEarnings;
    }

    public void setTodayEarnings(List<TodayEarning> todayEarnings) {
        this.todayEarnings = todayEarnings;
        notifyPropertyChanged(BR.todayEarnings);
    }
}

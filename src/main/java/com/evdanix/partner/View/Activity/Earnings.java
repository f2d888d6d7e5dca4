/*
 * Loads today's rides for the stored user id and turns them into the list and the total held by
 * EarningModelClass, which the layout binding reads. Each update from the view model replaces both
 * values.
 */
package com.evdanix.partner.View.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.partner.R;
import com.evdanix.partner.databinding.ActivityEarningBinding;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.EarningModelClass;
import com.evdanix.partner.viewmodel.EarningViewModel;

import java.util.List;

/**
 * Today's rides with the driver's commission for each, and their total. The binding shows the list
 * or, when it is empty, the error layout.
 */
public class Earnings extends BindingBaseActivity<ActivityEarningBinding> implements ClickHandler {
    EarningViewModel earningViewModel;
    EarningModelClass earningModelClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding.setClickhandler(this);
        earningModelClass = new EarningModelClass();
        // The binding is given this instance before any data arrives, and the observer below fills
        // the same object.
        dataBinding.setEarningViewModel(earningModelClass);

        earningViewModel = ViewModelProviders.of(this).get(EarningViewModel.class);
        earningViewModel.getTodayEarning(SharedHelper.getKey(context, SharedHelper.user_id)).observe(this, new Observer<List<TodayEarning>>() {
            @Override
            public void onChanged(List<TodayEarning> todayEarnings) {
                // Commissions are summed as floats and rounded once at the end. "120.5", "" and
                // "80" add to 200.5, with the empty one skipped, and show as "Rs. 201". A null
                // list shows "Rs. 0".
                float total = 0;
                if (todayEarnings != null) {
                    for (TodayEarning earning : todayEarnings) {
                        if (!TextUtils.isEmpty(earning.getDriver_commission())) {
                            total += Float.parseFloat(earning.getDriver_commission());
                        }
                    }
                }
                // The list is passed on as received, even when it is null.
                earningModelClass.setTodayEarnings(todayEarnings);
                earningModelClass.setTotalEarning("Rs. " + Math.round(total));
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_earning;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backArrow) {
            finish();
        }
    }
}

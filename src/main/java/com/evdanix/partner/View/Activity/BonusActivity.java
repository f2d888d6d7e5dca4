/*
 * Shows a driver's bonus entries in a list, loaded through BonusActivityViewModel for the user_id
 * stored in SharedHelper. Each observed result picks one of three displays: an error panel with
 * one message when nothing comes back, the same panel with another message when the hours list is
 * empty, or the list itself through a GenericAdapter. A second observer maps the view model's
 * progress flag onto the base class's progress dialog.
 */
package com.evdanix.partner.View.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.GenericAdapter;
import com.evdanix.partner.databinding.ActivityBonusBinding;
import com.evdanix.partner.databinding.DialogShowTargetBinding;
import com.evdanix.partner.databinding.ItemBonusBinding;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.datamodel.BonusModel;
import com.evdanix.partner.model.pojo.Target;
import com.evdanix.partner.model.pojo.bonuses.HoursData;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.BonusActivityViewModel;

public class BonusActivity extends BindingBaseActivity<ActivityBonusBinding>
        implements ClickHandler {
    GenericAdapter<HoursData, ItemBonusBinding> generatedAdapter;
    private BonusActivityViewModel viewModel;
    private BonusModel bonusModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which creates the binding these setters use.
        getDataBinding().setOnClickHandler(BonusActivity.this);
        bonusModel = new BonusModel();
        getDataBinding().setBonusModel(bonusModel);

        viewModel = ViewModelProviders.of(this).get(BonusActivityViewModel.class);
        // Example: null data shows no_bonus_incentives; data with zero HoursData entries shows
        // no_bonus_available; three entries show a list of three rows. A new adapter is built on
        // every non-empty emission.
        viewModel.getBonuses(SharedHelper.getKey(context, SharedHelper.user_id)).observe(this, data -> {
            if (data != null) {
                getDataBinding().setBonusData(data);
                if (data.getDriverData().getHoursData().size() == 0) {
                    dataBinding.tvNoBonus.setText(R.string.no_bonus_available);
                    dataBinding.contentGroup.setVisibility(View.GONE);
                    dataBinding.errorLayout.setVisibility(View.VISIBLE);
                }   else {
                    dataBinding.contentGroup.setVisibility(View.VISIBLE);
                    dataBinding.errorLayout.setVisibility(View.GONE);
                    generatedAdapter = new GenericAdapter<HoursData, ItemBonusBinding>(context, data.getDriverData().getHoursData()) {
                        @Override
                        public void onBind(HoursData item, int pos, ItemBonusBinding itemBonusBinding, ItemViewHolder holder) {
                            // Reads the row from data's hours list by position rather than from
                            // item.
                            itemBonusBinding.setBonusList(data.getDriverData().getHoursData().get(pos));
                        }

                        @Override
                        public int getLayoutResId() {
                            return R.layout.item_bonus;
                        }

                        @Override
                        public void onItemClick(HoursData item, int pos, ItemBonusBinding binding) {

                        }
                    };
                    dataBinding.rvShowTarget.setAdapter(generatedAdapter);
                }
            } else {
                dataBinding.contentGroup.setVisibility(View.GONE);
                dataBinding.errorLayout.setVisibility(View.VISIBLE);
                dataBinding.tvNoBonus.setText(R.string.no_bonus_incentives);

            }


        });

        observeProgress();
    }

    private void observeProgress() {
        // true shows the progress dialog and false hides it; both base methods ignore repeated
        // calls.
        viewModel.progressBarObservable.observe(this, isShowing -> {
            if (isShowing) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });
    }

    /**
     * Shows a Target in a cancellable dialog with a close button. The window's current attributes
     * are copied with only width and height changed to wrap content, and they are applied after
     * show().
     */
    private void showCustomDialog(Target target) {
        Dialog dialog = new Dialog(BonusActivity.this);

        DialogShowTargetBinding targetBinding = DataBindingUtil.inflate(LayoutInflater.from(BonusActivity.this), R.layout.dialog_show_target, null, false);

        dialog.setContentView(targetBinding.getRoot());

        targetBinding.setShowTarget(target);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        targetBinding.btClose.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bonus;
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; any other click routed here does nothing.
        if (view.getId() == R.id.backArrow) {
            finish();
        }
    }
}

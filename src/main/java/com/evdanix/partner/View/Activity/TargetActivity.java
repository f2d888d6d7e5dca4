/*
 * Lists the driver's targets using data binding. onCreate sets this activity as the click handler,
 * binds a fresh TargetModel and observes the target list that TargetActivityViewModel returns for
 * the stored user id. Each list it emits toggles the empty-state layout and replaces
 * rvShowTarget's adapter with a new GenericAdapter over that list. Tapping an item opens a dialog
 * bound to that Target, and a second observer on progressBarObservable shows or hides the progress
 * dialog.
 */
package com.evdanix.partner.View.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.GenericAdapter;
import com.evdanix.partner.databinding.ActivityTargetBinding;
import com.evdanix.partner.databinding.DialogShowTargetBinding;
import com.evdanix.partner.databinding.ItemTargetCompletedBinding;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.datamodel.TargetModel;
import com.evdanix.partner.model.pojo.Target;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.TargetActivityViewModel;

import java.util.List;

public class TargetActivity extends BindingBaseActivity<ActivityTargetBinding> implements ClickHandler {

    GenericAdapter<Target, ItemTargetCompletedBinding> generatedAdapter;
    TargetActivityViewModel targetActivityViewModel;
    TargetModel targetModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding.setOnClickHandler(this);
        targetModel = new TargetModel();

         dataBinding.setTargetModel(targetModel);
         // ViewModelProviders.of(this) scopes the view model to this activity, so the same
         // instance and its data survive a configuration change such as a rotation.
         targetActivityViewModel = ViewModelProviders.of(this).get(TargetActivityViewModel.class);

        // observe(this) delivers lists only while the activity is at least started and removes the
        // observer when the activity is destroyed.
        targetActivityViewModel.getTarget(SharedHelper.getKey(context,SharedHelper.user_id)).observe(this, new Observer<List<Target>>() {
            @Override
            public void onChanged(final List<Target> targets) {

                // An empty list shows errorLayout, and a non-empty one hides it again, so a later
                // emission can undo an earlier empty state.
                if(targets.size()==0)
                    dataBinding.errorLayout.setVisibility(View.VISIBLE);
                else
                    dataBinding.errorLayout.setVisibility(View.GONE);

                // A new adapter is built for each emission instead of updating the old one, so the
                // list on screen always matches the latest value.
                generatedAdapter = new GenericAdapter<Target, ItemTargetCompletedBinding>(context,targets) {
                    @Override
                    public void onBind(Target data, int position,
                                       ItemTargetCompletedBinding itemBinding,ItemViewHolder itemViewHolder) {
                        // Reads from the captured targets list, which is the list this adapter was
                        // built with, so position indexes the item being bound.
                        itemBinding.setTargetList(targets.get(position));
                    }
                    @Override
                    public void onItemClick(Target data, int position,ItemTargetCompletedBinding itemBinding) {
                        // The tapped Target is passed to the dialog, which binds it through
                        // setShowTarget.
                        showCustomDialog(data);
                    }
                    @Override
                    public int getLayoutResId() {
                        return R.layout.item_target_completed;
                    }

                };
                dataBinding.rvShowTarget.setAdapter(generatedAdapter);
            }
        });
        observeProgress();
    }

        /**
         * Boolean emissions drive BaseActivity's progress dialog: true shows it and false hides
         * it.
         */
        private void observeProgress(){
        targetActivityViewModel.progressBarObservable.observe(this, (aBoolean -> {
            if(aBoolean)
                showProgressDialog();
            else
                hideProgressDialog();
        }));}

    private void showCustomDialog(Target target) {
        final Dialog targetDailog = new Dialog(this);
        DialogShowTargetBinding dialogShowTargetBinding  =
                DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_show_target, null, false);
        targetDailog.setContentView(dialogShowTargetBinding.getRoot());
        dialogShowTargetBinding.setShowTarget(target);

        targetDailog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only width and height change and
        // every other window setting is kept.
        lp.copyFrom(targetDailog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogShowTargetBinding.btClose.setOnClickListener(view -> {
            targetDailog.dismiss();
        });
        // Display the custom alert dialog on interface
        targetDailog.show();
        // The wrap-content size is applied only after show(), once the dialog's window is
        // displayed.
        targetDailog.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; clicks from any other view bound to this handler do
        // nothing.
        if (view.getId() == R.id.backArrow)
            finish();
    }

    @Override
    public int getLayoutRes() {
        // Layout resource handed to BindingBaseActivity; it matches ActivityTargetBinding, the
        // type of dataBinding.
        return R.layout.activity_target;
    }
}

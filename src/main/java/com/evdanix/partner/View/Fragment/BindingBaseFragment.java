package com.evdanix.partner.View.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.helper.CustomDialog;

/**
 * Base fragment for data-binding layouts: it inflates getLayout() with DataBindingUtil, hands the
 * binding to the subclass through onCreateView(LayoutInflater, Bundle) and returns its root.
 */
public abstract class BindingBaseFragment<DB extends ViewDataBinding> extends Fragment {
    public Context context;
    CustomDialog progressDialog;
    public DB dataBinding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Like BindingBaseActivity: the paged data sources show their dialogs on the current activity.
        MyApp.getInstance().setCurrentActivity(getActivity());
        progressDialog = new CustomDialog(context);
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        onCreateView(inflater, savedInstanceState);
        return dataBinding.getRoot();
    }

    public DB getDataBinding() {
        return dataBinding;
    }

    public abstract int getLayout();

    /**
     * Called once dataBinding exists, before the root view is returned.
     */
    public abstract void onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

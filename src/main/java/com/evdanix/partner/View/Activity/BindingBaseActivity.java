/*
 * Generic base for screens that use data binding. onCreate passes the activity to
 * MyApp.getInstance().setCurrentActivity, creates a progress dialog the user cannot cancel, then
 * inflates getLayoutRes() and keeps the binding in dataBinding, which subclasses read after
 * super.onCreate returns.
 */
package com.evdanix.partner.View.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.helper.CustomDialog;
import com.google.android.material.snackbar.Snackbar;

public abstract class BindingBaseActivity<DB extends ViewDataBinding> extends AppCompatActivity {
    public Context context;
    CustomDialog progressDialog;
    public DB dataBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().setCurrentActivity(BindingBaseActivity.this);
        init();
        context = BindingBaseActivity.this;
        // getLayoutRes runs here, inside the base onCreate, so a subclass's version must not rely
        // on fields that the subclass sets after calling super.onCreate.
        dataBinding = DataBindingUtil.setContentView(BindingBaseActivity.this, getLayoutRes());

    }

    public DB getDataBinding() {
        return dataBinding;
    }

    public abstract int getLayoutRes();

    public void init() {
        progressDialog = new CustomDialog(this);
        progressDialog.setCancelable(false);
    }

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
    public void showSnackBarMessage(String message){
        // Attaches to the window's content view and shows for 3000 ms.
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

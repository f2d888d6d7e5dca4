package com.evdanix.partner.View.Fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evdanix.partner.helper.CustomDialog;

/**
 * Base fragment that owns a progress dialog, like BaseActivity does for activities.
 */
public abstract class BaseFragment extends Fragment {
    CustomDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so subclasses can show it from onCreateView.
        progressDialog = new CustomDialog(context);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

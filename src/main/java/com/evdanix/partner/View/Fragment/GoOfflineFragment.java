/*
 * Lets an offline driver open the navigation drawer or go online. The go-online button first asks
 * the hosting BaseActivity for fine and coarse location. On a grant it shows the progress dialog
 * and gives the stored user id to OfflinePresenter. The success callback onOpenHomeFragment then
 * hides the dialog, starts the ride service through HomeFragment.startRideService and replaces the
 * frame with HomeFragment. A denial, permanent or not, and presenter errors end in a Snackbar or
 * one of the activity's dialogs.
 */
package com.evdanix.partner.View.Fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Activity.BaseActivity;
import com.evdanix.partner.View.Activity.MainActivity;
import com.evdanix.partner.View.Views.OfflineView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.interfaces.PermissionCallBack;
import com.evdanix.partner.presenter.OfflinePresenter;
import com.evdanix.partner.presenter.presenterImpl.OfflinePresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

/**
 * Shown in MainActivity while the driver is offline; "Go online" asks for location, calls the
 * go-online API, starts the ride service and swaps in HomeFragment.
 */
public class GoOfflineFragment extends Fragment implements OfflineView, PermissionCallBack {
    /**
     * Set in onAttach; the cast means the host must be a BaseActivity, or attaching throws
     * ClassCastException.
     */
    BaseActivity activity;
    /**
     * Built with this fragment as its view, so its results come back through the OfflineView
     * callbacks below.
     */
    OfflinePresenter offlinePresenter;

    public GoOfflineFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_go_offline, container, false);
        offlinePresenter = new OfflinePresenterImpl(this);
        // The click listeners are set in onInitViews and use offlinePresenter, so it is assigned
        // before this call.
        offlinePresenter.initViews(rootView);
        return rootView;
    }

    @Override
    public void onInitViews(View view) {
        view.findViewById(R.id.offline_menu).setOnClickListener(v -> offlinePresenter.onOpenDrawer());
        // The ride service needs the location permission when it starts, so it is asked first.
        view.findViewById(R.id.offline_go_online_btn).setOnClickListener(v -> activity.requestPermissions(
                Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), this));
    }

    @Override
    public void permissionGranted() {
        // The dialog shown here is hidden by onOpenHomeFragment on success or by onDisplayMessage
        // on failure.
        activity.showProgressDialog();
        offlinePresenter.onOpenHomeFragment(SharedHelper.getKey(activity, SharedHelper.user_id), "");
    }

    @Override
    public void permissionDenied() {
        onDisplayMessage("Location permission is required to go online.");
    }

    @Override
    public void onPermanentlyDenied() {
        // A permanent denial gets the same Snackbar as a one-off denial; no route to the settings
        // screen is offered.
        permissionDenied();
    }

    @Override
    public void onOpenDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
    }

    @Override
    public void onOpenHomeFragment() {
        activity.hideProgressDialog();
        HomeFragment.startRideService(activity);
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state;
        // the swap is then not kept if that state is restored.
        MainActivity.fragmentManager.beginTransaction().replace(R.id.frame, new HomeFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        activity.setMaintenanceDialog(message);
    }

    @Override
    public void onDisplayMessage(String message) {
        activity.hideProgressDialog();
        Snackbar.make(activity.findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onTokenExpired(String message) {
        // Any other message is treated as a suspended account; both cases open the same dialog
        // with a different title.
        if (message.contains("token has been expired")) {
            activity.setTokenExpireDialogText(activity.getString(R.string.token_expired), message);
        } else {
            activity.setTokenExpireDialogText(activity.getString(R.string.account_suspended), message);
        }
    }
}

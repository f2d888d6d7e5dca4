/*
 * One request, onGetWalletAmount, goes to WalletModelImpl. The other methods are callbacks that
 * pass their values to WalletView unchanged, so any reading of the list response happens in the
 * view.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.WalletView;
import com.evdanix.partner.model.WalletModel;
import com.evdanix.partner.model.modelImpl.WalletModelImpl;
import com.evdanix.partner.model.pojo.WalletAmount;
import com.evdanix.partner.presenter.WalletPresenter;

import java.util.List;

import retrofit2.Response;

/**
 * Fetches the wallet amount for a user id and passes the list response and any errors to
 * WalletView.
 */
public class WalletPresenterImpl implements WalletPresenter {
    WalletView walletView;
    WalletModel walletModel;

    public WalletPresenterImpl(WalletView walletView){
        this.walletView=walletView;
        // Built after the view is stored and given this presenter, so a callback arriving from the
        // model finds walletView set.
        walletModel=new WalletModelImpl(this);
    }

    @Override
    public void onGetWalletAmount(String userId) {
        walletModel.onGetWalletAmount(userId);
    }

    @Override
    public void onDisplayMsg(String msg) {
        walletView.onDisplayMsg(msg);
    }

    @Override
    public void onGetWalletAmountSuccess(Response<List<WalletAmount>> list) {
        walletView.onGetWalletAmountSuccess(list);
    }

    @Override
    public void onTokenExpired(String msg) {
        walletView.onTokenExpired(msg);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        walletView.onServerMaintenanceError(msg);
    }
}

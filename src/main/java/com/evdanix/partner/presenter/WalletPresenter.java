/*
 * Declares fetching the wallet amount for a user id, a callback receiving a Retrofit response of
 * WalletAmount entries, and three message callbacks.
 */
package com.evdanix.partner.presenter;

import com.evdanix.partner.model.pojo.WalletAmount;

import java.util.List;

import retrofit2.Response;

public interface WalletPresenter {
    void onGetWalletAmount(String userId);

    void onGetWalletAmountSuccess(Response<List<WalletAmount>> response);

    void onDisplayMsg(String message);

    void onTokenExpired(String message);

    void onServerMaintenanceError(String message);
}

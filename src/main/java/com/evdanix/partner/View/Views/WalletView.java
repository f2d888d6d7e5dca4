/*
 * Callbacks for a wallet screen: one gets the Retrofit Response with a WalletAmount list, and
 * three take a message string.
 */
package com.evdanix.partner.View.Views;

import com.evdanix.partner.model.pojo.WalletAmount;

import java.util.List;

import retrofit2.Response;

public interface WalletView
{
    void onGetWalletAmountSuccess(Response<List<WalletAmount>> response);
    void onDisplayMsg(String message);
    void onServerMaintenanceError(String message);
    void onTokenExpired(String message);
}

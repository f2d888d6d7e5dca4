package com.evdanix.partner.model;

/**
 * Loads the wallet amount with the access token.
 */
public interface WalletModel {
    void onGetWalletAmount(String accessToken);
}

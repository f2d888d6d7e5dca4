package com.evdanix.partner.model;

/**
 * Loads the wallet amount for the user id.
 */
public interface WalletModel {
    void onGetWalletAmount(String userId);
}

/*
 * Gson fills the single amount field as text, so any sum needs a parse first.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's wallet balance, as text.
 */
public class WalletAmount {
    @SerializedName("amount")
    String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

/*
 * Gson maps the reply onto three String fields: a message, the account status and the payment
 * dues. Dues are kept as text, so any sum or comparison needs a parse first, and a missing key
 * leaves null.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's account and payment status.
 */
public class PaymentStatus {
    @SerializedName("msg")
    String msg;
    @SerializedName("status")
    String status;
    @SerializedName("payment_dues")
    String payment_dues;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment_dues() {
        return payment_dues;
    }

    public void setPayment_dues(String payment_dues) {
        this.payment_dues = payment_dues;
    }
}

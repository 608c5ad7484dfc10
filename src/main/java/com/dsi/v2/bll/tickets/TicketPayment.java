/*
 * One payment on a ticket as Gson reads it from JSON: payment and tender types as integer codes,
 * amount and tip as doubles, with a getter for each but the tip.
 */
package com.dsi.v2.bll.tickets;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment recorded on a ticket: its type, amount, tender and tip.
 */
public class TicketPayment implements JsonParcel {

    public static final Creator<TicketPayment> CREATOR = JsonParcel.creator(TicketPayment.class);

    @Expose
    @SerializedName("PaymentType")
    public int paymentType;

    @Expose
    @SerializedName("Amount")
    public double amount;

    @Expose
    @SerializedName("TenderType")
    public int tenderType;

    /**
     * Read only through this public field, since no getter returns it.
     */
    @Expose
    @SerializedName("Tip")
    public double tip;

    public int getPaymentType() {
        return paymentType;
    }

    public double getAmount() {
        return amount;
    }

    public int getTenderType() {
        return tenderType;
    }
}

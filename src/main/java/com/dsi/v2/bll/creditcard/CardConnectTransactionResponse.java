/*
 * Bundles the result of a terminal transaction: its status, the ticket, the terminal's id and the
 * tip. An instance is either filled by Gson through the empty constructor or built with all four
 * values at once. tipAmount is a BigDecimal, so the tip keeps its exact decimal digits.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An approved card transaction with its ticket, terminal and tip.
 */
public class CardConnectTransactionResponse implements JsonParcel {

    public static final Creator<CardConnectTransactionResponse> CREATOR = JsonParcel.creator(CardConnectTransactionResponse.class);

    @Expose
    @SerializedName("Status")
    public CardConnectTransactionStatusResponse status;

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("DeviceID")
    public int deviceId;

    @Expose
    @SerializedName("TipAmount")
    public java.math.BigDecimal tipAmount;

    public CardConnectTransactionResponse() {
    }

    /**
     * Stores the given references as they are, so the status and ticket are shared with the caller
     * rather than copied.
     */
    public CardConnectTransactionResponse(CardConnectTransactionStatusResponse status, Ticket ticket, int deviceId, java.math.BigDecimal tipAmount) {
        this.status = status;
        this.ticket = ticket;
        this.deviceId = deviceId;
        this.tipAmount = tipAmount;
    }
}

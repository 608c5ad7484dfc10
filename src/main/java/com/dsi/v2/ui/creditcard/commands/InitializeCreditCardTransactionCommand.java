/*
 * Bundles what a terminal payment starts from into JSON: the whole ticket, the device id, the
 * amount and the tip, under "Ticket", "DeviceID", "Amount" and "TipAmount".
 */
package com.dsi.v2.ui.creditcard.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Starts a card transaction on a terminal for a ticket: the amount and the tip charged on top of it.
 */
public class InitializeCreditCardTransactionCommand implements JsonParcel {

    public static final Creator<InitializeCreditCardTransactionCommand> CREATOR = JsonParcel.creator(InitializeCreditCardTransactionCommand.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("DeviceID")
    public int deviceId;

    /**
     * This is a double, while the tip is a BigDecimal, so only the tip keeps its exact decimal
     * digits.
     */
    @Expose
    @SerializedName("Amount")
    public double amount;

    @Expose
    @SerializedName("TipAmount")
    public java.math.BigDecimal tipAmount;

    public InitializeCreditCardTransactionCommand() {
    }

    /**
     * Stores each argument unchanged, so a deviceId of 0 or a null tip passes through as it is.
     */
    public InitializeCreditCardTransactionCommand(Ticket ticket, int deviceId, double amount, java.math.BigDecimal tipAmount) {
        this.ticket = ticket;
        this.deviceId = deviceId;
        this.amount = amount;
        this.tipAmount = tipAmount;
    }
}

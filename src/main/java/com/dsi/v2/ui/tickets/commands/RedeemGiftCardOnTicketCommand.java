/*
 * Carries the ticket, the amount to pay and the card number under "Ticket", "Amount" and
 * "CardNumber".
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pays an amount of a ticket with a gift card.
 */
public class RedeemGiftCardOnTicketCommand implements JsonParcel {

    public static final Creator<RedeemGiftCardOnTicketCommand> CREATOR = JsonParcel.creator(RedeemGiftCardOnTicketCommand.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    /**
     * Because this is a double, the empty constructor leaves it at 0.0 rather than null.
     */
    @Expose
    @SerializedName("Amount")
    public double amount;

    /**
     * Held as text, so a number such as "0042" keeps its leading zeros.
     */
    @Expose
    @SerializedName("CardNumber")
    public String cardNumber;

    public RedeemGiftCardOnTicketCommand() {
    }

    public RedeemGiftCardOnTicketCommand(Ticket ticket, double amount, String cardNumber) {
        this.ticket = ticket;
        this.amount = amount;
        this.cardNumber = cardNumber;
    }
}

package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card payment to authorize on a ticket: the payment, the ticket and the card on file charged.
 */
public class CardConnectAuthorizationObject implements JsonParcel {

    public static final Creator<CardConnectAuthorizationObject> CREATOR = JsonParcel.creator(CardConnectAuthorizationObject.class);

    @Expose
    @SerializedName("Payment")
    public com.dsi.v2.bll.tickets.TicketPayment payment;

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    /** The card on file charged (its profile at the processor). */
    @Expose
    @SerializedName("ProfileID")
    public String profileId;

    public TicketPaymentEntry getPayment() {
        return new TicketPaymentEntry();
    }

    public Ticket getTicket() {
        return ticket;
    }

    /** How the card was entered. */
    public class TicketPaymentEntry {
        public int getTenderEntry() {
            return payment == null ? 0 : payment.getTenderType();
        }
    }
}

/*
 * Pairs a payment with its ticket under "Payment" and "Ticket"; the public fields can be set after
 * construction, and the empty constructor leaves both null.
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Records a payment on a ticket.
 */
public class TicketPaymentCommand implements JsonParcel {

    public static final Creator<TicketPaymentCommand> CREATOR = JsonParcel.creator(TicketPaymentCommand.class);

    @Expose
    @SerializedName("Payment")
    public com.dsi.v2.bll.tickets.TicketPayment payment;

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    public TicketPaymentCommand() {
    }

    /**
     * Takes the payment before the ticket, the reverse of the other ticket commands.
     */
    public TicketPaymentCommand(com.dsi.v2.bll.tickets.TicketPayment payment, Ticket ticket) {
        this.payment = payment;
        this.ticket = ticket;
    }
}

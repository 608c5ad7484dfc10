/*
 * Carries the ticket id, the reason text and the client id under "TicketID", "Reason" and
 * "ClientID". It does not implement JsonParcel and has only the full constructor, whose order is
 * ticket id, reason, then client id.
 */
package com.dsi.v2.ui.tickets.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cancels a ticket for the reason given.
 */
public class TicketCancelCommand {

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    @Expose
    @SerializedName("Reason")
    public String reason;

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    public TicketCancelCommand(int ticketId, String reason, int clientId) {
        this.ticketId = ticketId;
        this.reason = reason;
        this.clientId = clientId;
    }
}

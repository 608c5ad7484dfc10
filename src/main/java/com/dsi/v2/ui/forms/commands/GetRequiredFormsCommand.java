/*
 * Takes both of its ids from a ticket and sends them under "TicketID" and "ClientID". The class
 * can also travel as a JsonParcel through CREATOR.
 */
package com.dsi.v2.ui.forms.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks which online forms the client of a ticket must fill in.
 */
public class GetRequiredFormsCommand implements JsonParcel {

    public static final Creator<GetRequiredFormsCommand> CREATOR = JsonParcel.creator(GetRequiredFormsCommand.class);

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    /**
     * This is the only constructor, so a ticket is required. Both ids are copied here, so later
     * changes to the ticket do not reach the command.
     */
    public GetRequiredFormsCommand(Ticket ticket) {
        this.ticketId = ticket.getTicketId();
        this.clientId = ticket.getClientId();
    }
}

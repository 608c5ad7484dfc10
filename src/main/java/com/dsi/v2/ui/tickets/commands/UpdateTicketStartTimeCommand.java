/*
 * Carries the ticket id and the new start time, converted by toServerString, under "TicketID" and
 * "StartTime".
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Moves a saved ticket's start time.
 */
public class UpdateTicketStartTimeCommand implements JsonParcel {

    public static final Creator<UpdateTicketStartTimeCommand> CREATOR = JsonParcel.creator(UpdateTicketStartTimeCommand.class);

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    @Expose
    @SerializedName("StartTime")
    public String startTime;

    /**
     * Both arguments are dereferenced at once, so neither may be null; the id is copied, so later
     * edits to the ticket do not change the command.
     */
    public UpdateTicketStartTimeCommand(Ticket ticket, DsiDateTime startTime) {
        this.ticketId = ticket.getTicketId();
        this.startTime = startTime.toServerString();
    }
}

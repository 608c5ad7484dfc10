/*
 * Sends the ticket id and the new date, converted once by toServerString; the id is copied at
 * construction, so later changes to the ticket do not reach the command.
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Moves a saved ticket to another date, keeping its time of day.
 */
public class UpdateDateScheduledCommand implements JsonParcel {

    public static final Creator<UpdateDateScheduledCommand> CREATOR = JsonParcel.creator(UpdateDateScheduledCommand.class);

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    @Expose
    @SerializedName("DateScheduled")
    public String date;

    /**
     * No constructor sets openTime or closeTime, so both stay null unless a caller assigns them.
     */
    @Expose
    @SerializedName("OpenTime")
    public String openTime;

    @Expose
    @SerializedName("CloseTime")
    public String closeTime;

    public UpdateDateScheduledCommand(Ticket ticket, DsiDateTime date) {
        this.ticketId = ticket.getTicketId();
        this.date = date.toServerString();
    }
}

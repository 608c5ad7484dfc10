/*
 * Bundles a ticket, an item, a status string and an adjustment code, each under its own Gson key;
 * all four fields are public and may be changed after construction.
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adds one item to the ticket; the adjustment "R" returns it, "D" discounts it, "V" marks a special item.
 */
public class AddItemToTicketCommand implements JsonParcel {

    public static final Creator<AddItemToTicketCommand> CREATOR = JsonParcel.creator(AddItemToTicketCommand.class);

    @Expose
    @SerializedName("Ticket")
    public com.dsi.v2.bll.tickets.Ticket ticket;

    @Expose
    @SerializedName("Item")
    public com.dsi.v2.bll.ticketitems.TicketItem item;

    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("AdjustmentType")
    public String adjustmentType;

    /**
     * Leaves all four fields null; they are public, so callers can assign them after construction.
     */
    public AddItemToTicketCommand() {
    }

    public AddItemToTicketCommand(com.dsi.v2.bll.tickets.Ticket ticket, com.dsi.v2.bll.ticketitems.TicketItem item, String status) {
        // Delegates with a null adjustment code, so an item added through this constructor carries
        // no adjustment.
        this(ticket, item, status, null);
    }

    public AddItemToTicketCommand(com.dsi.v2.bll.tickets.Ticket ticket, com.dsi.v2.bll.ticketitems.TicketItem item, String status, String adjustmentType) {
        this.ticket = ticket;
        this.item = item;
        this.status = status;
        this.adjustmentType = adjustmentType;
    }
}

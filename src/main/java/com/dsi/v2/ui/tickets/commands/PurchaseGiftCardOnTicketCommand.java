/*
 * Pairs the ticket with the gift card being sold, written under "Ticket" and "GiftCard"; both
 * fields are public.
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sells a gift card on a ticket.
 */
public class PurchaseGiftCardOnTicketCommand implements JsonParcel {

    public static final Creator<PurchaseGiftCardOnTicketCommand> CREATOR = JsonParcel.creator(PurchaseGiftCardOnTicketCommand.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("GiftCard")
    public com.dsi.v2.bll.giftcards.GiftCard giftCard;

    /**
     * Leaves both fields null for later assignment.
     */
    public PurchaseGiftCardOnTicketCommand() {
    }

    /**
     * Stores both references as given, without copying, so later edits to the ticket or card show
     * in this command.
     */
    public PurchaseGiftCardOnTicketCommand(Ticket ticket, com.dsi.v2.bll.giftcards.GiftCard giftCard) {
        this.ticket = ticket;
        this.giftCard = giftCard;
    }
}

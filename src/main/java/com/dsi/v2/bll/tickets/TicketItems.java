package com.dsi.v2.bll.tickets;

/** The items of a ticket, as far as the screens read them: the client they were sold to. */
public class TicketItems {

    private final int clientId;

    public TicketItems(int clientId) {
        this.clientId = clientId;
    }

    public int getClientId() {
        return clientId;
    }
}

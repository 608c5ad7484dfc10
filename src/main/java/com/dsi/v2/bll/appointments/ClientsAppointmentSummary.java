package com.dsi.v2.bll.appointments;

import com.dsi.v2.bll.tickets.TicketSimple;

/**
 * One of today's appointments in the clients list: the appointment's ticket.
 */
public class ClientsAppointmentSummary extends TicketSimple {

    public int getTicketId() {
        return id;
    }
}

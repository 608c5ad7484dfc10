package shared.app.modules.screens.tickets;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;

/**
 * One appointment in a client's upcoming list or history: its ticket.
 */
public class AppointmentItem extends ClientsAppointmentSummary {
}

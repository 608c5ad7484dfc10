package app.main.core.screens.clients;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * Holds what the clients lists ask of the screen that hosts them beyond opening and adding clients.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public interface Callback {
        void onTicketClientSelected(Ticket ticket, Client client);

        void onTicketSelected(Ticket ticket, String context);

        void showQuickAddDialog(Ticket ticket);

        void onEditClient(Client client);

        void onClientItemClicked(Object item);

        void onAppointmentSelected(ClientsAppointmentSummary appointment);
    }
}

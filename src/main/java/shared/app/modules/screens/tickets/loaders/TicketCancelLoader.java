/*
 * Wraps the command as the "cancel_ticket" request. On success, the returned appointments replace
 * the host's list.
 */
package shared.app.modules.screens.tickets.loaders;

import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Cancels a ticket and shows the client's remaining appointments.
 */
public final class TicketCancelLoader {

    private TicketCancelLoader() {
    }

    public static ClientRequest create(TicketCancelCommand command) {
        // Unlike the appointment cancel, this handler closes no dialog.
        return new ClientRequest("cancel_ticket", command, (host, answer) -> ((ClientFragmentListener) host).updateAppointments(answer.appointments));
    }
}

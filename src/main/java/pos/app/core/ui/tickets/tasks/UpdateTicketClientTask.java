/*
 * Builds the "update_ticket_client" request with the command as body; the ticket in the answer
 * goes to the host's applyUpdatedTicket.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.UpdateTicketClientCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Puts the client (and pet) on the saved ticket and shows it.
 */
public final class UpdateTicketClientTask {

    private UpdateTicketClientTask() {
    }

    /**
     * The host must implement TicketListeners.Callback; the cast happens only when the answer
     * arrives, so a wrong host fails at that point.
     */
    public static HostTask<ClientResponse> newInstance(UpdateTicketClientCommand command) {
        return new ClientRequest("update_ticket_client", command, (host, answer) -> ((TicketListeners.Callback) host).applyUpdatedTicket(answer.ticket));
    }
}

/*
 * Builds the "update_ticket_start_time" request with the command as body; the ticket in the answer
 * goes to the host's onTicketRefreshed.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.UpdateTicketStartTimeCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Moves the saved ticket's start time and shows it.
 */
public final class UpdateStartTimeTask {

    private UpdateStartTimeTask() {
    }

    /**
     * The host must implement TicketListeners.Callback; the cast happens only when the answer
     * arrives, so a wrong host fails at that point.
     */
    public static HostTask<ClientResponse> newInstance(UpdateTicketStartTimeCommand command) {
        return new ClientRequest("update_ticket_start_time", command, (host, answer) -> ((TicketListeners.Callback) host).onTicketRefreshed(answer.ticket));
    }
}

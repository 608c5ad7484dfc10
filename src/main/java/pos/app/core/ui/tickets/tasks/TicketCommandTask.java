/*
 * Builds the request that sends a ticket command as "save_ticket"; when the answer arrives, the
 * host is cast to TicketListeners.Callback and handed the returned ticket through
 * onTicketFinished.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.TicketCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Saves the ticket; the screen finishes with the saved ticket.
 */
public final class TicketCommandTask {

    private TicketCommandTask() {
    }

    /**
     * The command object itself is the request body, and each call makes a new task; the class
     * keeps no state between calls.
     */
    public static HostTask<ClientResponse> newInstance(TicketCommand command) {
        return new ClientRequest("save_ticket", command, (host, answer) -> ((TicketListeners.Callback) host).onTicketFinished(answer.ticket));
    }
}

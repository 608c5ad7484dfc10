/*
 * Builds the "answer_ticket_request" request with the command as body; on the answer the host is
 * cast to TicketListeners.Callback and finishes with answer.ticket.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.TicketRequestCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Approves or declines an online request; the screen finishes with the ticket.
 */
public final class TicketRequestTask {

    private TicketRequestTask() {
    }

    /**
     * The host must implement TicketListeners.Callback; the cast happens only when the answer
     * arrives, not when the task is built.
     */
    public static HostTask<ClientResponse> newInstance(TicketRequestCommand command) {
        return new ClientRequest("answer_ticket_request", command, (host, answer) -> ((TicketListeners.Callback) host).onTicketFinished(answer.ticket));
    }
}

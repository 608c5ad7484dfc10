package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Cancels the ticket; the screen marks it cancelled.
 */
public final class TicketCancelTask {

    private TicketCancelTask() {
    }

    public static HostTask<ClientResponse> newInstance(TicketCancelCommand command) {
        return new ClientRequest("cancel_ticket", command, (host, answer) -> ((TicketListeners.Callback) host).onTicketCancelled());
    }
}

/*
 * Builds the "update_date_scheduled" request with the command as body; the ticket in the answer
 * goes to the host's onTicketRefreshed.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.UpdateDateScheduledCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Moves the saved ticket to another date and shows it.
 */
public final class UpdateDateScheduledTask {

    private UpdateDateScheduledTask() {
    }

    /**
     * The host must implement TicketListeners.Callback; the cast happens only when the answer
     * arrives, so a wrong host fails at that point.
     */
    public static HostTask<ClientResponse> newInstance(UpdateDateScheduledCommand command) {
        return new ClientRequest("update_date_scheduled", command, (host, answer) -> ((TicketListeners.Callback) host).onTicketRefreshed(answer.ticket));
    }
}

/*
 * Builds a ClientRequest for the get_ticket command. The host activity, which must implement
 * TicketListeners.Callback, receives the loaded ticket through onTicketReceived.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads a ticket onto the screen.
 */
public final class GetTicketTask {

    /**
     * Private, so the class is used only through its static factory.
     */
    private GetTicketTask() {
    }

    public static HostTask<ClientResponse> newInstance(GetTicketCommand command) {
        return new ClientRequest("get_ticket", command, (host, answer) -> ((TicketListeners.Callback) host).onTicketReceived(answer.ticket));
    }
}

package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;
import com.google.gson.JsonObject;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Voids (or cancels) the ticket once the password is right; the screen marks it cancelled.
 */
public final class TicketCancelTask {

    private TicketCancelTask() {
    }

    /**
     * The ticket screen builds the command from (cancel type, password, ticket id), the places
     * where the client screen puts (ticket id, reason, client id); they are sent by their meaning.
     */
    public static HostTask<ClientResponse> newInstance(TicketCancelCommand command) {
        JsonObject body = new JsonObject();
        body.addProperty("CancelType", command.ticketId);
        body.addProperty("Password", command.reason);
        body.addProperty("TicketID", command.clientId);
        return new ClientRequest("void_ticket", body, (host, answer) -> {
            host.dismissAllDialogs();
            ((TicketListeners.Callback) host).onTicketCancelled();
        });
    }
}

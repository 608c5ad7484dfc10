/*
 * Builds a ClientRequest for the edit_client_membership command. When the answer arrives, the host
 * activity, which must implement TicketListeners.Callback, gets the returned ticket through
 * onMembershipPurchaseConfirmed.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.EditClientMembershipCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Changes the membership sold on the ticket.
 */
public final class EditMembershipTask {

    /**
     * Private, so the class is used only through its static factory.
     */
    private EditMembershipTask() {
    }

    public static HostTask<ClientResponse> newInstance(EditClientMembershipCommand command) {
        return new ClientRequest("edit_client_membership", command, (host, answer) -> ((TicketListeners.Callback) host).onMembershipPurchaseConfirmed(answer.ticket));
    }
}

/*
 * Builds a request named "get_client_purchased_service_list" with the given command. The answer's
 * suggestions go to the host's setSuggestedItems, so the host must implement
 * SuggestedItemsDialog.Callback or the cast throws ClassCastException.
 */
package pos.app.core.ui.clients.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.clients.commands.GetClientPurchasedServiceListCommand;
import pos.app.core.ui.tickets.dialogs.SuggestedItemsDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads the services the client bought; they are suggested on the ticket.
 */
public final class ClientPurchasedServicesFragment {

    private ClientPurchasedServicesFragment() {
    }

    public static HostTask<ClientResponse> newInstance(GetClientPurchasedServiceListCommand command) {
        return new ClientRequest("get_client_purchased_service_list", command, (host, answer) -> ((SuggestedItemsDialog.Callback) host).setSuggestedItems(answer.suggestions));
    }
}

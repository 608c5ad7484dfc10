package pos.app.core.ui.creditcard.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.creditcard.commands.AuthorizeCardConnectTransactionCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Authorizes a card payment (a card on file charged) through the card processor; once approved
 * the card payment screen closes and the checkout shows the ticket.
 */
public final class AuthorizeCardConnectDialog {

    private AuthorizeCardConnectDialog() {
    }

    public static HostTask<ClientResponse> newInstance(AuthorizeCardConnectTransactionCommand command) {
        return new ClientRequest("authorize_card_connect_transaction", command, (host, answer) -> {
            host.hideCardPayment();
            ((TicketListeners.Callback) host).onTicketRefreshed(answer.ticket);
        });
    }
}

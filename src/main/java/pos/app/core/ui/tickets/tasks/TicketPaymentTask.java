package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.TicketPaymentCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Records a payment on the ticket and shows the ticket; a payment that closes a ticket selling a
 * membership tells of the membership.
 */
public final class TicketPaymentTask {

    private TicketPaymentTask() {
    }

    public static HostTask<ClientResponse> newInstance(TicketPaymentCommand command) {
        return new ClientRequest("save_ticket_payment", command, (host, answer) -> {
            ((TicketListeners.Callback) host).onTicketRefreshed(answer.ticket);
            if (answer.membership != null) {
                ((TicketListeners.Callback) host).onMembershipPurchased(answer.ticket, answer.membership);
            }
        });
    }
}

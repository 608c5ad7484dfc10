/*
 * Builds a ClientRequest for the purchase_gift_card command. The host activity, which must
 * implement TicketListeners.Callback, gets the updated ticket through onGiftCardAdded.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.PurchaseGiftCardOnTicketCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Sells a gift card on the ticket.
 */
public final class PurchaseGiftCardTask {

    /**
     * Private, so the class is used only through its static factory.
     */
    private PurchaseGiftCardTask() {
    }

    public static HostTask<ClientResponse> newInstance(PurchaseGiftCardOnTicketCommand command) {
        return new ClientRequest("purchase_gift_card", command, (host, answer) -> ((TicketListeners.Callback) host).onGiftCardAdded(answer.ticket));
    }
}

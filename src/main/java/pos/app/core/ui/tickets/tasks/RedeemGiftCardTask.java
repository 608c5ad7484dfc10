/*
 * Builds a ClientRequest for redeem_gift_card and overrides onResult to split the answer in two. A
 * response marked NotFound goes to the host's GiftCardDialog.Callback with the card number from
 * the command. Any other response takes the base ClientRequest handling, whose handler dismisses
 * the dialog tagged GetGiftCardDialogFragment and then passes the ticket to onTicketRefreshed.
 */
package pos.app.core.ui.tickets.tasks;

import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import com.dsi.v2.ui.tickets.commands.RedeemGiftCardOnTicketCommand;
import pos.app.core.ui.tickets.GiftCardDialog;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Pays the ticket with a gift card and shows the ticket; an unknown card number is told as such.
 */
public final class RedeemGiftCardTask {

    private RedeemGiftCardTask() {
    }

    public static HostTask<ClientResponse> newInstance(RedeemGiftCardOnTicketCommand command) {
        return new ClientRequest("redeem_gift_card", command, (host, answer) -> {
            // Dismissed before the refresh, so the updated ticket isn't shown with the dialog
            // still over it.
            host.dismissDialog("GetGiftCardDialogFragment");
            ((TicketListeners.Callback) host).onTicketRefreshed(answer.ticket);
        }) {
            @Override
            public void onResult(HostActivity host, ClientResponse response) {
                // On NotFound the handler above is skipped, so the dialog stays up and the ticket
                // isn't refreshed.
                if (response.is("NotFound")) {
                    ((GiftCardDialog.Callback) host).showGiftCardNotFound(command.cardNumber);
                } else {
                    super.onResult(host, response);
                }
            }
        };
    }
}

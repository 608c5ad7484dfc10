/*
 * Sends the cancel command as "cancel_card_connect_transaction"; the answer callback ignores the
 * answer's contents and only shows a fixed message on the host.
 */
package pos.app.core.ui.creditcard.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.creditcard.commands.CancelCardConnectRemoteDeviceTransactionCommand;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Cancels the transaction waiting on the card terminal.
 */
public final class CardConnectCancelDialog {

    private CardConnectCancelDialog() {
    }

    /**
     * Each call builds a new request, so nothing is shared between cancellations.
     */
    public static HostTask<ClientResponse> newInstance(CancelCardConnectRemoteDeviceTransactionCommand command) {
        return new ClientRequest("cancel_card_connect_transaction", command, (host, answer) -> host.showMessage("The transaction was cancelled."));
    }
}

/*
 * Builds the host task that starts a card transaction on the terminal: a ClientRequest named
 * "initialize_credit_card_transaction" sends the command, and the answer's transaction goes to the
 * host, cast to CardConnectProgressDialog.Callback, through onTransactionProcessed.
 */
package pos.app.core.ui.creditcard.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.creditcard.commands.InitializeCreditCardTransactionCommand;
import pos.app.core.ui.creditcard.CardConnectProgressDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Starts the card transaction on the terminal.
 */
public final class CreditCardTransactionFragment {

    private CreditCardTransactionFragment() {
    }

    public static HostTask<ClientResponse> newInstance(InitializeCreditCardTransactionCommand command) {
        return new ClientRequest("initialize_credit_card_transaction", command, (host, answer) -> ((CardConnectProgressDialog.Callback) host).onTransactionProcessed(answer.transaction));
    }
}

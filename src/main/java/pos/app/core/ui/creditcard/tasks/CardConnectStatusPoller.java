package pos.app.core.ui.creditcard.tasks;

import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import com.dsi.v2.ui.creditcard.commands.GetCardConnectTransactionStatusCommand;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import pos.app.core.ui.creditcard.CardConnectProgressDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Asks for the state of the card transaction (polled while the terminal waits for the card).
 */
public final class CardConnectStatusPoller {

    private CardConnectStatusPoller() {
    }

    public static HostTask<ClientResponse> newInstance(GetCardConnectTransactionStatusCommand command) {
        return new ClientRequest("get_card_connect_transaction_status", command, (host, answer) -> ((CardConnectProgressDialog.Callback) host).onTransactionStatus(answer.cardStatus)) {
            /** Asks again after a short wait, not at once. */
            @Override
            public ClientResponse run() throws java.io.IOException {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.run();
            }

            /** An answer about a transaction no longer waited on (cancelled, or another one started since) is dropped. */
            @Override
            public void onResult(HostActivity host, ClientResponse response) {
                EditTicketActivity screen = (EditTicketActivity) host;
                if (host.getSupportFragmentManager().findFragmentByTag("CardConnectTransactionProgressDialog") != null
                        && command.transactionId.equals(screen.processTransactionResponse.getTransactionId())) {
                    super.onResult(host, response);
                }
            }
        };
    }
}

/*
 * Builds the host task that deletes a saved card: the request "delete_card_on_file" carries the
 * command, and on its answer the host, cast to CreditCardPaymentFragment.Callback, receives the
 * remaining cards from answer.profiles before the confirmation message is shown.
 */
package pos.app.core.ui.creditcard.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.creditcard.commands.DeleteCardOnFileCommand;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Deletes the client's saved card.
 */
public final class DeleteCardOnFileDialog {

    private DeleteCardOnFileDialog() {
    }

    public static HostTask<ClientResponse> newInstance(DeleteCardOnFileCommand command) {
        return new ClientRequest("delete_card_on_file", command, (host, answer) -> {
            ((pos.app.core.ui.tickets.payment.CreditCardPaymentFragment.Callback) host).setSavedCards(answer.profiles);
            host.showMessage("The saved card was deleted.");
        });
    }
}

/*
 * Builds the host task that loads a client's purchase history: the request
 * "get_client_product_purchase_history" carries the command, and the answer's suggestions go to
 * the host, cast to SuggestedItemsDialog.Callback, through setSuggestedItems.
 */
package pos.app.core.ui.products.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.clients.commands.GetClientProductPurchaseHistoryCommand;
import pos.app.core.ui.tickets.dialogs.SuggestedItemsDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads the products the client bought; they are suggested on the ticket.
 */
public final class PurchasedProductListTask {

    private PurchasedProductListTask() {
    }

    public static HostTask<ClientResponse> newInstance(GetClientProductPurchaseHistoryCommand command) {
        return new ClientRequest("get_client_product_purchase_history", command, (host, answer) -> ((SuggestedItemsDialog.Callback) host).setSuggestedItems(answer.suggestions));
    }
}

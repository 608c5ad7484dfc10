/*
 * A holder for Listener, which the host activity implements. The service and product pickers cast
 * requireActivity() to it, and the reward-redeeming task casts its host to it.
 */
package app.core.ui.screens.services;

import com.dsi.v2.bll.clients.ClientPurchasedService;
import com.dsi.v2.bll.products.ClientPurchasedProduct;
import com.dsi.v2.bll.products.ProductSimple;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;

/** Picking one item for a ticket. */
public final class ItemSelection {

    private ItemSelection() {
    }

    /** The item search screen: what the pickers hand their pick to. */
    public interface Listener {
        void onProductSelected(ProductSimple product);

        void requestServiceDetail(ServiceSimple service);

        void onClientServiceSelected(ClientPurchasedService clientService);

        void onClientProductSelected(ClientPurchasedProduct product);

        boolean isReturnMode();

        boolean isSpecialMode();

        /**
         * Reward redemption calls this with a null item, so an implementation cannot assume item
         * is set.
         */
        void onItemAdded(Ticket ticket, TicketItem item);

        void finishWithTicket(Ticket ticket);

        void returnTicket(Ticket ticket);
    }
}

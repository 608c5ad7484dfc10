package pos.app.core.ui.tickets.items;

/**
 * A changed price of a ticket item: the ticket is recalculated.
 */
public final class ItemPriceDialog {

    private ItemPriceDialog() {
    }

    public interface Callback {
        void onTicketUpdated();
    }
}

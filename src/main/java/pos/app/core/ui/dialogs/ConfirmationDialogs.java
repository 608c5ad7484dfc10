package pos.app.core.ui.dialogs;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The confirmations of the checkout.
 */
public final class ConfirmationDialogs {

    private ConfirmationDialogs() {
    }

    /** What the host does for it. */
    public interface Callback {
        void onCheckoutRequested(Ticket ticket);
    }
}

package pos.app.core.ui.tickets;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The rebook check after a ticket is paid.
 */
public final class TicketDialogCallbacks {

    private TicketDialogCallbacks() {
    }

    /** What the host does for it. */
    public interface Callback {
        void onRebookCheck(Ticket ticket);
    }
}

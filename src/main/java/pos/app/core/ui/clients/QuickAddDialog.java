package pos.app.core.ui.clients;

import app.main.core.screens.clients.QuickAddDialogFragment;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The quick add of a client onto the ticket (argument "ticket"), as the clients list has it.
 */
public class QuickAddDialog extends QuickAddDialogFragment {

    public interface Callback extends QuickAddDialogFragment.Listener {
        void onQuickAddTicket(Ticket ticket);

        @Override
        default void onQuickAddComplete(Ticket ticket) {
            onQuickAddTicket(ticket);
        }
    }
}

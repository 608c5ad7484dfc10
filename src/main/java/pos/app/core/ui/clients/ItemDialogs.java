package pos.app.core.ui.clients;

import com.dsi.v2.bll.tickets.Ticket;
import java.io.Serializable;

/**
 * Items that a dialog adds to a ticket.
 */
public final class ItemDialogs {

    private ItemDialogs() {
    }

    /** What the host does for it. */
    public interface Callback {
        void onItemTypeChosen(Serializable itemType, Ticket ticket);
    }
}

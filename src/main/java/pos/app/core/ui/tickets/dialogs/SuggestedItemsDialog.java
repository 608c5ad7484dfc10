package pos.app.core.ui.tickets.dialogs;

import com.dsi.v2.bll.tickets.SuggestedTicketItem;
import java.util.ArrayList;

/**
 * Items suggested for a ticket from the client's favourites and history.
 */
public final class SuggestedItemsDialog {

    private SuggestedItemsDialog() {
    }

    /** What the host does for it. */
    public interface Callback {
        void setSuggestedItems(ArrayList<SuggestedTicketItem> items);
        void clearSuggestedItems();
    }
}

package pos.app.core.ui.tickets;

import android.widget.LinearLayout;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * A ticket that can't be changed: what it holds, and no controls.
 */
public class ReadOnlyTicketFragment extends EditTicketFragment {

    public static ReadOnlyTicketFragment newInstance(Ticket ticket) {
        return withTicket(new ReadOnlyTicketFragment(), ticket);
    }

    @Override
    protected void addControls(LinearLayout layout) {
    }
}

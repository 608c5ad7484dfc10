package pos.app.core.ui.tickets;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * A closed ticket that the employee may still change; the same controls as an open one.
 */
public class CloseTicketFragment extends EditTicketFragment {

    public static CloseTicketFragment newInstance(Ticket ticket) {
        return withTicket(new CloseTicketFragment(), ticket);
    }
}

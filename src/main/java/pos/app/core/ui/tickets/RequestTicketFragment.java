package pos.app.core.ui.tickets;

import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.commands.TicketRequestCommand;

import pos.app.core.ui.tickets.tasks.TicketRequestTask;

/**
 * An online request for a ticket: the shop approves it (it becomes an open ticket) or declines it.
 * Buttons "approve" and "decline".
 */
public class RequestTicketFragment extends EditTicketFragment {

    public static RequestTicketFragment newInstance(Ticket ticket) {
        return withTicket(new RequestTicketFragment(), ticket);
    }

    @Override
    protected void addControls(LinearLayout layout) {
        Forms.button(layout, "approve", "Approve", v -> answer(true));
        Forms.button(layout, "decline", "Decline", v -> answer(false));
    }

    private void answer(boolean approve) {
        ((HostActivity) requireActivity()).runCommand(TicketRequestTask.newInstance(new TicketRequestCommand(ticket.getTicketId(), approve)));
    }
}

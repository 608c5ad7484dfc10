package pos.app.core.ui.tickets;

import android.widget.LinearLayout;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.clients.GetVisitHistoryResponse;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.timeblocks.TimeBlock;

/**
 * A new ticket, filling a time block when one is given; it is also its own employee picker.
 * Extra view tag: "visits" (the client's visits).
 */
public class AddTicketFragment extends EditTicketFragment {

    private GetVisitHistoryResponse visits;

    public static AddTicketFragment newInstance(Ticket ticket, TimeBlock timeBlock) {
        AddTicketFragment fragment = withTicket(new AddTicketFragment(), ticket);
        fragment.requireArguments().putParcelable("time_block", timeBlock);
        return fragment;
    }

    public EditTicketFragment getTicketFragment() {
        return this;
    }

    public AddTicketFragment getEmployeePicker() {
        return this;
    }

    public void setEmployee(EmployeeSimple employee) {
        ticket.setEmployee(employee);
        render();
    }

    public void refresh() {
        render();
    }

    public void setVisitHistory(GetVisitHistoryResponse visits) {
        this.visits = visits;
        render();
    }

    @Override
    protected void showTicket(LinearLayout layout) {
        super.showTicket(layout);
        if (visits != null && visits.visits != null) {
            Forms.text(layout, "visits", visits.visits.size() + " visits");
        }
    }
}

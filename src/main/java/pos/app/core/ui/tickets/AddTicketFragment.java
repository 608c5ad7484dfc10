/*
 * Ticket screen for a new ticket. Below the controls that EditTicketFragment draws, it adds one
 * button per employee read from the local database, and it shows the client's visit count once
 * setVisitHistory has supplied it. The time block passed to newInstance is stored in the arguments
 * next to the ticket. Each setter changes state and calls render, so the whole screen is redrawn.
 */
package pos.app.core.ui.tickets;

import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.employees.Employee;

import com.dsi.v2.bll.clients.GetVisitHistoryResponse;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.timeblocks.TimeBlock;

/**
 * A new ticket, filling a time block when one is given; it is also its own employee picker.
 * Extra view tags: "visits" (the client's visits), "employee:<name>" (one button per employee).
 */
public class AddTicketFragment extends EditTicketFragment {

    private GetVisitHistoryResponse visits;

    public static AddTicketFragment newInstance(Ticket ticket, TimeBlock timeBlock) {
        AddTicketFragment fragment = withTicket(new AddTicketFragment(), ticket);
        // withTicket has just set the arguments bundle, so requireArguments returns it and the
        // time block joins the ticket in the same bundle.
        fragment.requireArguments().putParcelable("time_block", timeBlock);
        return fragment;
    }

    @Override
    protected void addControls(LinearLayout layout) {
        super.addControls(layout);
        // The employees are queried again on every render, because render calls addControls each
        // time.
        for (Employee employee : AppQueries.getEmployees(((HostActivity) requireActivity()).getDatabase())) {
            Forms.button(layout, "employee:" + employee.getName(), employee.getName(),
                    v -> callback().onEmployeeSelected(new EmployeeSimple(employee)));
        }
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
        // The line appears only after an answer with a visit list has arrived; before that, the
        // screen omits it.
        if (visits != null && visits.visits != null) {
            Forms.text(layout, "visits", visits.visits.size() + " visits");
        }
    }
}

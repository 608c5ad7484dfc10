package pos.app.core.ui.tickets;

import android.widget.LinearLayout;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.clients.ClientWithAppointmentSummary;
import com.dsi.v2.bll.tickets.SuggestedTicketItem;
import com.dsi.v2.bll.tickets.Ticket;

import java.util.ArrayList;

/**
 * The checkout of a ticket (the standalone point of sale when told): its items, totals and what is
 * due, with the suggested items. Extra view tag: "suggestions". (Payments come with the checkout work.)
 */
public class CheckoutTicketFragment extends EditTicketFragment {

    private boolean changed;
    private int tenderEntry;
    private ArrayList<SuggestedTicketItem> suggestions = new ArrayList<>();

    public static CheckoutTicketFragment newInstance(Ticket ticket, boolean standalone, boolean changed) {
        CheckoutTicketFragment fragment = withTicket(new CheckoutTicketFragment(), ticket);
        fragment.changed = changed;
        return fragment;
    }

    @Override
    protected void showTicket(LinearLayout layout) {
        super.showTicket(layout);
        StringBuilder names = new StringBuilder();
        for (SuggestedTicketItem item : suggestions) {
            names.append(item.getName()).append('\n');
        }
        Forms.text(layout, "suggestions", names.toString().trim());
    }

    @Override
    protected void addControls(LinearLayout layout) {
        Forms.button(layout, "choose_client", "Client", v -> callback().openClientPicker());
        Forms.button(layout, "add_item", "Add item", v -> callback().openItemSearch(app.prefs.RequestCodes.ADD_SERVICE.getCode()));
        Forms.button(layout, "save", "Save", v -> callback().setTicket(ticket));
    }

    public void replaceTicket(Ticket ticket) {
        changed = true;
        updateTicket(ticket);
    }

    public void refreshTicket(Ticket ticket) {
        updateTicket(ticket);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void resetTicket() {
        clearTicket();
        render();
    }

    public void setSuggestedItems(ArrayList<SuggestedTicketItem> items) {
        suggestions = items;
        render();
    }

    public void setClientAppointments(ArrayList<ClientWithAppointmentSummary> appointments) {
    }

    public CheckoutTicketFragment getPaymentsFragment() {
        return this;
    }

    public void setTenderEntry(int tenderEntry) {
        this.tenderEntry = tenderEntry;
    }
}

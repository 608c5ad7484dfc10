/*
 * Loads a client's visits with a get_visit_history request sent from onCreate, keeps them in
 * memory, and redraws once they arrive. The view shows the selected visit and an Open ticket
 * button that fetches that ticket and hands it to the activity for read-only display.
 * getDrawerItems turns the visits into drawer entries whose ids are list positions, and
 * onDrawerItemSelected takes such an id back as the new selection, so the drawer and this fragment
 * share the same indexing.
 */
package app.main.core.ui.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.logic.drawer.DrawerItem;
import app.main.core.ui.timeclock.TimeClockItem;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.ui.clients.commands.GetVisitHistoryCommand;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;

import java.util.ArrayList;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.tickets.AppointmentItem;

/**
 * A client's purchase history: the visit picked in the drawer (at first the ticket it was opened
 * for, else the latest), which opens read-only. "visits" opens the drawer of visits.
 * View tags: "visits" (Button), "visit" (TextView), "open_ticket" (Button).
 */
public class PurchaseHistoryFragment extends PhotoCaptureFragment {

    private final ArrayList<AppointmentItem> visits = new ArrayList<>();
    /**
     * An index into visits, not a ticket id. It starts at 0, the first visit returned.
     */
    private int selected;

    public static PurchaseHistoryFragment newInstance(int clientId, int ticketId) {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("client", clientId);
        args.putInt("ticket", ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first view is usually built before the answer arrives, so it shows "No visits" until
        // the redraw.
        cancelAppointment();
    }

    /** Loads the visits (again, after one was canceled). */
    public void cancelAppointment() {
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_visit_history",
                new GetVisitHistoryCommand(requireArguments().getInt("client")), (host, answer) -> {
                    // Clearing first makes a reload replace the list instead of adding to it.
                    visits.clear();
                    visits.addAll(answer.appointments);
                    // Finds the visit whose id equals the ticket argument. If none matches,
                    // selected keeps its previous value, which is 0 on the first load.
                    for (int i = 0; i < visits.size(); i++)
                        if (visits.get(i).id == requireArguments().getInt("ticket"))
                            selected = i;
                    Forms.redraw(this);
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        DrawerContentFragment.Listener listener = (DrawerContentFragment.Listener) requireActivity();
        Forms.button(layout, "visits", "Visits", v -> listener.openDrawer());
        if (visits.isEmpty()) {
            Forms.text(layout, "visit", "No visits");
            return layout;
        }
        AppointmentItem visit = visits.get(selected);
        Forms.text(layout, "visit", visit.getDate().format() + "  " + visit.description);
        // visit is captured when the view is built, so the button opens the visit shown on screen.
        Forms.button(layout, "open_ticket", "Open ticket", v -> ((HostActivity) requireActivity()).runCommand(
                new ClientRequest("get_ticket", new GetTicketCommand(visit.id), (host, answer) -> listener.openTicketReadOnly(answer.ticket, ""))));
        return layout;
    }

    /** The drawer's entries, one a visit; the state is the one picked. */
    public ArrayList<DrawerItem> getDrawerItems() {
        ArrayList<DrawerItem> items = new ArrayList<>();
        for (int i = 0; i < visits.size(); i++) {
            DrawerItem item = new DrawerItem();
            // Using the position as the id is what lets onDrawerItemSelected use item.id directly
            // as an index into visits.
            item.id = i;
            item.label = visits.get(i).description;
            items.add(item);
        }
        return items;
    }

    public int getDrawerState() {
        return selected;
    }

    public void onDrawerItemSelected(DrawerItem item) {
        selected = item.id;
        Forms.redraw(this);
    }

    public void setTimeClockItems(ArrayList<TimeClockItem> items) {
    }

    public void applySelection(ArrayList<TimeClockItem> items) {
    }
}

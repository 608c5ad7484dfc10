/*
 * The visits live in one list that both the adapter and the date header decoration read by
 * position, so they agree on row count and dates. cancelAppointment asks the host to run
 * "get_visit_history" for the client id argument, and the answer replaces the list through
 * setAppointments, which notifies the adapter. The purchases button and the long press only
 * forward to the host activity, which must implement ClientFragmentListener and HostActivity;
 * showTransaction shows a transaction the host passes back.
 */
package shared.app.modules.screens.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.modules.ui.Forms;
import app.prefs.AppUtils;
import app.ui.fragments.DateHeaderDecoration;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.ui.clients.commands.GetVisitHistoryCommand;

import java.util.ArrayList;

import shared.app.modules.logic.campaigns.CampaignData;
import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.tickets.AppointmentItem;

/**
 * A client's visits, newest first, in a list with a date header per day (DateHeaderDecoration);
 * "purchases" opens the purchase history drawer, "transaction" shows the transaction picked there.
 * Rows are tagged "visit:<description>"; a long press cancels that ticket.
 */
public class ClientHistoryFragment extends PhotoCaptureFragment {

    /**
     * Final so the adapter and the decoration keep the same instance; setAppointments is the only
     * method here that changes it.
     */
    private final ArrayList<AppointmentItem> visits = new ArrayList<>();
    private RecyclerView list;
    private TextView transaction;

    public static ClientHistoryFragment newInstance(int clientId, int ticketId) {
        ClientHistoryFragment fragment = new ClientHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("client_id", clientId);
        args.putInt("ticket_id", ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.button(layout, "purchases", "Purchases", v -> ((ClientFragmentListener) requireActivity()).openSearchDrawer());
        transaction = Forms.text(layout, "transaction", "");
        list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The 40dp top padding with clipping off leaves room above the first row for its day
        // header, which would otherwise fall outside the list.
        list.setPadding(0, (int) AppUtils.dpToPx(40), 0, 0);
        list.setClipToPadding(false);
        list.setAdapter(new VisitAdapter());
        list.addItemDecoration(new DateHeaderDecoration(false, new DateHeaderDecoration.DateProvider() {
            @Override
            public DsiDateTime getDate(int position) {
                return visits.get(position).getDate();
            }

            @Override
            public boolean isSectionStart(int position) {
                // A header starts at the first row and wherever a row's day differs from the row
                // above; visits dated day 1, day 1, day 2 give headers at positions 0 and 2.
                return position == 0 || !getDate(position).isSameDay(getDate(position - 1));
            }
        }, requireContext()));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The load runs each time the view is built, so a recreated view asks for the history
        // again.
        cancelAppointment();
        return layout;
    }

    /** Loads the visits again. */
    public void cancelAppointment() {
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_visit_history",
                new GetVisitHistoryCommand(requireArguments().getInt("client_id")),
                (host, answer) -> setAppointments(answer.appointments)));
    }

    /**
     * Returns the live list, not a copy; changes a caller makes show only after the adapter is
     * notified.
     */
    public ArrayList<AppointmentItem> getHistoryData() {
        return visits;
    }

    /**
     * Clears before adding so a reload replaces the rows rather than appending; the list view must
     * already exist, so this works only after onCreateView.
     */
    public void setAppointments(ArrayList<AppointmentItem> appointments) {
        visits.clear();
        visits.addAll(appointments);
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Reloads from the host through cancelAppointment; the rows shown come from that answer.
     */
    public void updateAppointments(ArrayList<AppointmentItem> appointments) {
        cancelAppointment();
    }

    public void showTransaction(CampaignData data) {
        // data.ticket must be set; the text is its formatted date, two spaces, then its
        // description.
        transaction.setText(data.ticket.getDate().format() + "  " + data.ticket.description);
    }

    private class VisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Room below each row for the next row's day header (DateHeaderDecoration draws it in
            // the 38dp above a row).
            row.setPadding((int) AppUtils.dpToPx(16), 0, 0, (int) AppUtils.dpToPx(40));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppointmentItem visit = visits.get(position);
            TextView row = (TextView) holder.itemView;
            row.setTag("visit:" + visit.description);
            row.setText(visit.description);
            // The listener is set on every bind, so a recycled row cancels the visit it now shows,
            // passing visit.id, a fixed reason and the client id argument; returning true consumes
            // the press.
            row.setOnLongClickListener(v -> {
                ((ClientFragmentListener) requireActivity()).cancelTicket(visit.id, "Canceled from the client's history",
                        requireArguments().getInt("client_id"));
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return visits.size();
        }
    }
}

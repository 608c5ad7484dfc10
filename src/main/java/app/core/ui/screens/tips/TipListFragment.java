/*
 * Lists the tips of the ticket kept in the fragment arguments. Each tip gets a button that reports
 * it to the host for editing, and one more button reports a new empty tip. The hosting activity
 * must implement Listener. updateTicket stores a new ticket and redraws, so the buttons are
 * rebuilt from the arguments.
 */
package app.core.ui.screens.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tips.Tip;

import java.util.Locale;

/**
 * The tips of the ticket ("ticket"): a line for each, which opens it for editing, and Add Tip.
 */
public class TipListFragment extends Fragment {

    /**
     * The host activity implements these. This screen calls onTipSelectedForEdit and
     * onTipSelected, and AddEditTipFragment calls onTicketSaved.
     */
    public interface Listener {
        void onTipSelected(Tip tip);

        void onTipEdited(Tip tip);

        void onTipSelectedForEdit(Tip tip);

        void onTicketUpdated(Ticket ticket);

        void onTicketChanged(Ticket ticket);

        void onTicketSaved(Ticket ticket);

        void onTicketRefreshed(Ticket ticket);

        void onTicketRefreshedFromTip(Ticket ticket);
    }

    public static TipListFragment newInstance(Ticket ticket) {
        return Forms.withArgument(new TipListFragment(), "ticket", ticket);
    }

    public Ticket getTicket() {
        return requireArguments().getParcelable("ticket");
    }

    /**
     * Putting the ticket back into the arguments keeps it across view recreation, and the redraw
     * rebuilds the buttons from it.
     */
    public void updateTicket(Ticket ticket) {
        requireArguments().putParcelable("ticket", ticket);
        Forms.redraw(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        for (Tip tip : getTicket().tips) {
            Forms.button(layout, "tip_" + tip.tipId, String.format(Locale.US, "Employee %d: %.2f", tip.employeeId, tip.amount), v -> listener.onTipSelectedForEdit(tip));
        }
        Forms.button(layout, "add_tip", "Add Tip", v -> listener.onTipSelected(new Tip()));
        return layout;
    }
}

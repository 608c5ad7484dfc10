package app.main.ui.screens.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The notice of an online request: it shows the requested ticket; the positive action opens it
 * on the request screen, which approves or declines it, and the negative action dismisses it.
 */
public class NotificationFragment extends Fragment {

    public static NotificationFragment newInstance(Ticket ticket) {
        return Forms.withArgument(new NotificationFragment(), "ticket", ticket);
    }

    private Ticket getTicket() {
        return requireArguments().getParcelable("ticket");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HostActivity host = (HostActivity) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        Ticket ticket = getTicket();
        Forms.text(layout, "title", "New request" + (ticket.getClientName() == null ? "" : " from " + ticket.getClientName()));
        Forms.button(layout, "open", "Open", v -> host.onPositiveAction());
        Forms.button(layout, "dismiss", "Dismiss", v -> host.onNegativeAction());
        return layout;
    }

    public void handlePositiveAction() {
        ((HostActivity) requireActivity()).onOpenTicket(getTicket(), "request");
    }

    public void handleNegativeAction() {
        requireActivity().finish();
    }
}

package app.main.core.screens.tickets.readonly;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.ui.tickets.commands.GetTicketCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * A ticket that can't be changed: it loads the ticket and shows its date, contents and status
 * (tag "ticket"). (The full ticket screen comes with the tickets work.)
 */
public class ReadOnlyTicketFragment extends PhotoCaptureFragment {

    public static ReadOnlyTicketFragment newInstance(GetTicketCommand command) {
        ReadOnlyTicketFragment fragment = new ReadOnlyTicketFragment();
        Bundle args = new Bundle();
        args.putInt("ticket_id", command.ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        TextView ticket = Forms.text(layout, "ticket", "");
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_ticket",
                new GetTicketCommand(requireArguments().getInt("ticket_id")),
                (host, answer) -> ticket.setText(answer.ticket.description + "\n" + answer.ticket.status)));
        return layout;
    }
}

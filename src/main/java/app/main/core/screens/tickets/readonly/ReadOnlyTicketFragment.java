/*
 * Creates four empty text views, then sends a get_ticket request for the id in its arguments. The
 * callback fills them with the scheduled date, one line per item, the total and the status, so the
 * fields stay blank until the answer arrives.
 */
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

import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;

import java.util.Locale;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * A ticket that can't be changed: it loads the ticket and shows its date, its items with their
 * prices, its total and its status by name (tags "date", "items", "total", "status").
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
        // These views are captured by the callback below, which fills them later.
        TextView date = Forms.text(layout, "date", "");
        TextView items = Forms.text(layout, "items", "");
        TextView total = Forms.text(layout, "total", "");
        TextView status = Forms.text(layout, "status", "");
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_ticket",
                new GetTicketCommand(requireArguments().getInt("ticket_id")),
                (host, answer) -> {
                    Ticket ticket = answer.ticket;
                    StringBuilder lines = new StringBuilder();
                    for (TicketItem item : ticket.items) {
                        // Each line holds the name, two spaces, the quantity, " x " and the price
                        // with two decimals. For example, Bath with quantity 2 and price 15.5
                        // gives "Bath  2 x 15.50". Locale.US keeps a dot as the decimal separator
                        // whatever the device locale is.
                        lines.append(item.name).append("  ").append(item.quantity).append(" x ").append(String.format(Locale.US, "%.2f", item.price)).append('\n');
                    }
                    date.setText(ticket.getDateScheduled().format());
                    // trim drops the newline left after the last item.
                    items.setText(lines.toString().trim());
                    total.setText(String.format(Locale.US, "%.2f", ticket.getTotal()));
                    status.setText(ticket.getStatus());
                }));
        return layout;
    }
}

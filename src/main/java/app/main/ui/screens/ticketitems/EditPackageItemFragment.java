/*
 * Dialog for one package item of a ticket; the item and the ticket arrive as arguments.
 * setResource changes the item's resource. Save puts the item into a copy of the ticket and hands
 * both to the host's TicketItemFragment.Listener.onPackageItemSaved. setResource works on the item
 * read in onCreateView, so it needs the view to have been created first.
 */
package app.main.ui.screens.ticketitems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.resources.ResourceAvailability;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * A package's item on the ticket: its resource, and Save, which hands the ticket with the item so
 * set to the host.
 */
public class EditPackageItemFragment extends DialogFragment {

    /**
     * Read from the arguments each time the view is built; until then it is null.
     */
    private TicketItem item;

    public static EditPackageItemFragment newInstance(TicketItem item, Ticket ticket) {
        EditPackageItemFragment dialog = new EditPackageItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putParcelable("ticket", ticket);
        dialog.setArguments(args);
        return dialog;
    }

    public void setResource(ResourceAvailability resource) {
        item.resourceId = resource.resourceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        item = requireArguments().getParcelable("item");
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "item", item.name);
        Forms.button(layout, "save", "Save", v -> {
            // The copy always starts from the ticket argument, so repeated saves never build on
            // each other. Every entry whose itemId matches is replaced by this item, and nothing
            // is added when no entry matches.
            Ticket ticket = requireArguments().<Ticket>getParcelable("ticket").copy();
            for (int i = 0; i < ticket.items.size(); i++) {
                if (ticket.items.get(i).itemId == item.itemId) {
                    ticket.items.set(i, item);
                }
            }
            ((TicketItemFragment.Listener) requireActivity()).onPackageItemSaved(ticket, item);
        });
        return layout;
    }
}

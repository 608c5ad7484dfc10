/*
 * Edits one item of a ticket, chosen by index. The working ticket is the host's data object
 * "ticket_item_ticket"; until the first change it is absent, and getTicket falls back to the
 * ticket argument. Each setter copies the working ticket, changes the item at the index, stores
 * the copy and redraws. The buttons ask the host to open dialogs or run back-end commands. Save
 * sends the working ticket as "save_ticket" and passes the returned ticket to onTicketSaved.
 */
package app.main.ui.screens.ticketitems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.core.ui.screens.tickets.commands.TicketItemCommands;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.resources.ResourceAvailability;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.commands.TicketCommand;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * One item of the ticket ("ticket", "ticket_item_index"): its quantity, price, discount, prepay and
 * resource, a control for each, and Save, which stores the ticket on the back end. The working
 * ticket is the host's data object "ticket_item_ticket", so it outlives recreation.
 */
public class TicketItemFragment extends Fragment {

    public interface Listener {
        void showQuantityDialog(int quantity, int maxQuantity);

        void showCurrencyDiscountDialog(BigDecimal price);

        void showPercentDiscountDialog(Double percent);

        void showPrepayDialog(TicketItem ticketItem);

        void showEditPackageItem(TicketItem ticketItem, Ticket ticket);

        void showResourcesDialog(ArrayList<ResourceAvailability> resources, TicketItem ticketItem);

        void onPackageItemSaved(Ticket ticket, TicketItem ticketItem);

        void onTicketSaved(Ticket ticket);

        void setDataObject(String key, Object value);

        Object getDataObject(String key);
    }

    public static TicketItemFragment newInstance(Ticket ticket, int index) {
        TicketItemFragment fragment = new TicketItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        args.putInt("ticket_item_index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private Listener listener() {
        return (Listener) requireActivity();
    }

    public Ticket getTicket() {
        // The stored working ticket takes precedence over the argument, so every reader sees the
        // edits made since the fragment opened.
        Ticket ticket = (Ticket) listener().getDataObject("ticket_item_ticket");
        return ticket != null ? ticket : requireArguments().<Ticket>getParcelable("ticket");
    }

    private TicketItem item() {
        // The index is not range-checked; it has to be valid for the ticket's items.
        return getTicket().items.get(requireArguments().getInt("ticket_item_index"));
    }

    public boolean hasChanges() {
        // Any stored working ticket counts as a change, even one edited back to its original
        // values.
        return listener().getDataObject("ticket_item_ticket") != null;
    }

    public void setTicket(Ticket ticket) {
        listener().setDataObject("ticket_item_ticket", ticket);
        // Redrawing rebuilds the summary and buttons from the new working ticket.
        Forms.redraw(this);
    }

    /** Changes the item of a copy of the working ticket. */
    private void change(java.util.function.Consumer<TicketItem> change) {
        // Copying first leaves the previous working ticket, or the argument, untouched until
        // setTicket replaces it.
        Ticket ticket = getTicket().copy();
        change.accept(ticket.items.get(requireArguments().getInt("ticket_item_index")));
        setTicket(ticket);
    }

    public void setQuantity(int requestId, int quantity) {
        change(item -> item.quantity = quantity);
    }

    public void applyPercentDiscount(double percent) {
        // Percent of price times quantity, rounded to cents: price 12.50, quantity 3, percent 10
        // gives 12.5 × 3 × 10 = 375, rounded 375, and 375 / 100 = 3.75. Because quantity is part
        // of the formula, a later quantity change does not recompute the discount.
        change(item -> item.discount = Math.round(item.price * item.quantity * percent) / 100.0);
    }

    public void applyCurrencyDiscount(String amount) {
        // An empty string counts as zero; any other text is parsed by BigDecimal, so non-numeric
        // text throws NumberFormatException. The amount is stored as given, for example "2.50" as
        // 2.5, and is not multiplied by quantity.
        change(item -> item.discount = new BigDecimal(amount.isEmpty() ? "0" : amount).doubleValue());
    }

    public void setPrepayItem(TicketItem prepaid) {
        // Only the prepay flag is taken from the dialog's item; none of its other fields are
        // copied.
        change(item -> item.prepay = prepaid.prepay);
    }

    public void setResource(ResourceAvailability resource) {
        change(item -> item.resourceId = resource.resourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Ticket ticket = getTicket();
        TicketItem item = item();
        // The prepaid and resource parts of the summary appear only when prepay is true or
        // resourceId is non-zero.
        Forms.text(layout, "item", item.name + " x" + item.quantity + " at " + item.price + ", discount " + item.discount + (item.prepay ? ", prepaid" : "") + (item.resourceId != 0 ? ", resource " + item.resourceId : ""));
        // The maximum offered to the quantity dialog is fixed at 1000.
        Forms.button(layout, "quantity", "Quantity", v -> listener().showQuantityDialog(item.quantity, 1000));
        Forms.button(layout, "currency_discount", "Discount $", v -> listener().showCurrencyDiscountDialog(BigDecimal.valueOf(item.price)));
        // The percent dialog always starts at 0, not at the current discount.
        Forms.button(layout, "percent_discount", "Discount %", v -> listener().showPercentDiscountDialog(0.0));
        Forms.button(layout, "prepay", "Prepay", v -> listener().showPrepayDialog(item));
        Forms.button(layout, "package_item", "Package Item", v -> listener().showEditPackageItem(item, ticket));
        // Asks the back end for available resources with an empty body and hands the "Resources"
        // list to the host to show for this item.
        Forms.button(layout, "resources", "Resources", v -> ((HostActivity) requireActivity()).executeCommand(TicketItemCommands.list(
                "get_available_resources", new JsonObject(), "Resources", ResourceAvailability.class, (host, resources) -> listener().showResourcesDialog(resources, item))));
        // getTicket runs at tap time, so the request carries every change made since this view was
        // built.
        Forms.button(layout, "save", "Save", v -> ((HostActivity) requireActivity()).executeCommand(
                new ClientRequest("save_ticket", new TicketCommand(getTicket()), (host, answer) -> ((Listener) host).onTicketSaved(answer.ticket))));
        return layout;
    }
}

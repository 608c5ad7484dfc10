/*
 * Base ticket screen that draws a ticket as a column of text lines and buttons and forwards each
 * action to the hosting activity, which must implement Callback, and ScheduleDialogs.Callback for
 * the time buttons. The ticket comes from the arguments on first creation and is kept in a field
 * afterwards. render clears the layout and rebuilds it by calling showTicket and then addControls,
 * which subclasses override to add or replace parts. Setters such as updateTicket,
 * setRecurringDates and showRequiredForm change state and then call render. The required-form
 * state decides the forms text and whether Send forms is shown.
 */
package pos.app.core.ui.tickets;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.core.modules.ui.Forms;
import app.core.modules.ui.tickets.TicketChildFragment;
import app.ui.fragments.BaseTicketFragment;
import app.prefs.RequestCodes;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.forms.RequiredForm;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.CheckoutFragmentAddButton;

import pos.app.core.ui.tickets.dialogs.ScheduleDialogs;

/**
 * A ticket on the screen: its client, employee, date and start time, items and totals, with the
 * controls of the host's Callback (client, schedule, recurring dates, photos, forms, save,
 * checkout). View tags: "client", "employee", "date", "repeats", "items", "total", "amount_due",
 * "status", "forms"; the field "when" with "set_start_time" and "set_date"; buttons "choose_client",
 * "clients_list" (the clients screen picks the client), "client_profile", "pet", "new_pet", "add_photo",
 * "recurring", "photos", "send_forms", "save", "checkout"; one cell per kind of item to add, tagged with its request code.
 */
public class EditTicketFragment extends BaseTicketFragment implements ClearableTicketFragment {

    /** What the host does for the ticket screens. */
    public interface Callback {
        /**
         * Called by the Save button with the screen's current ticket.
         */
        void setTicket(Ticket ticket);

        void setTicketFromFragment(Ticket ticket);

        void openClientPicker();

        void openNewClient();

        void showRecurringOptions(Ticket ticket, DsiDateList dateList);

        void openItemSearch(java.io.Serializable itemType);

        void openPhotos(Ticket ticket);

        void addPhotoToTicket(Ticket ticket, android.net.Uri imageUri);

        void openOnlineForms();

        void openTextConversation(com.dsi.v2.bll.texting.TextConversationBundle bundle);

        void openConversation(String number, Client client);

        void openPetCreator(ClientSimple client);

        void onPetSelectedForClient(Object client);

        void registerTicketObserver(app.ui.fragments.MessageNotifier notifier);

        void onCheckoutRequested(Ticket ticket);

        void startCheckout();

        void voidTicket();

        void onEmployeeSelected(com.dsi.v2.bll.employees.EmployeeSimple employee);

        void refreshAddFragment();

        void refreshFragmentItems();

        void refreshFragmentTicket(Ticket ticket);

        void refreshCurrentFragmentItems();

        void refreshCheckoutTicket(Ticket ticket);

        void refreshCheckoutFragment(Ticket ticket);

        void openPhotoViewer(com.dsi.v2.bll.photos.Photo photo);

        void openTipScreen(com.dsi.v2.bll.tips.Tip tip);

        void startNewTicket();

        void onStandaloneVisible();

        void onReturnToStandalone();

        void openAppointment(com.dsi.v2.bll.appointments.ClientsAppointmentSummary appointment);

        void editMembership(com.dsi.v2.bll.memberships.ClientMembership membership);

        void startCreditCardPayment(Ticket ticket);

        void showMessageError();

        void onTicketRefreshRequested();

        void closeWithResult();

        /**
         * Called only from onCreateView when the fragment is recreated with saved state, to supply
         * the ticket to show.
         */
        Ticket getTicketFromDataFragment();
    }

    /**
     * Null until onCreateView or a setter sets it; subclasses read and replace it directly.
     */
    protected Ticket ticket;
    /**
     * Null until onCreateView has run; render checks it, so setters called earlier change only
     * state.
     */
    private LinearLayout layout;
    /**
     * With formsSent, the forms line shows the sent text; otherwise it lists requiredForm's names
     * or stays empty. Send forms shows only while a form is set and not yet sent.
     */
    private RequiredForm requiredForm;
    private boolean formsSent;
    /**
     * Shown joined by commas on the repeats line, and replaced as a whole by setRecurringDates.
     */
    private DsiDateList recurringDates = new DsiDateList();

    public static EditTicketFragment newInstance(Ticket ticket) {
        return withTicket(new EditTicketFragment(), ticket);
    }

    /**
     * Generic, so each subclass gets its own type back without a cast; the fresh bundle replaces
     * any arguments the fragment had before.
     */
    protected static <F extends EditTicketFragment> F withTicket(F fragment, Ticket ticket) {
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity is cast on each call, so a host that lacks Callback fails with
     * ClassCastException at the first action rather than at creation.
     */
    protected Callback callback() {
        return (Callback) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ticket already in the field, as when the view is rebuilt while the fragment instance
        // survives, is kept as it is.
        if (ticket == null) {
            // Recreated, the screen shows the host's working ticket, not the one it was opened with.
            ticket = savedInstanceState == null ? requireArguments().getParcelable("ticket") : callback().getTicketFromDataFragment();
        }
        layout = Forms.column(requireContext());
        render();
        return layout;
    }

    /** Draws the ticket again. */
    protected void render() {
        // Setters may run before onCreateView has built the layout; they then change only the
        // state, and onCreateView draws it later.
        if (layout == null) {
            return;
        }
        // Everything is rebuilt from scratch, so text typed in fields such as "when" reverts to
        // the ticket's values on each render.
        layout.removeAllViews();
        showTicket(layout);
        addControls(layout);
    }

    protected void showTicket(LinearLayout layout) {
        // Falls back from the client name to "Client #<id>", then to "No client" when the id is 0:
        // a ticket with no name and client id 12 shows "Client #12".
        Forms.text(layout, "client", ticket.getClientName() != null ? ticket.getClientName()
                : ticket.getClientId() != 0 ? "Client #" + ticket.getClientId() : "No client");
        Forms.text(layout, "employee", ticket.getEmployeeId() == 0 ? "" : "Employee #" + ticket.getEmployeeId());
        Forms.text(layout, "date", ticket.date == null ? "" : ticket.getStartTime().format());
        Forms.text(layout, "repeats", android.text.TextUtils.join(", ", recurringDates.getDates()));
        StringBuilder items = new StringBuilder();
        for (TicketItem item : ticket.getItemList()) {
            // Each item shows its name, quantity and price with two decimals: quantity 2 at price
            // 15 reads "Trim  2 x 15.00".
            items.append(item.name).append("  ").append(item.quantity).append(" x ").append(String.format(java.util.Locale.US, "%.2f", item.price)).append('\n');
        }
        Forms.text(layout, "items", items.toString().trim());
        Forms.text(layout, "total", String.format(java.util.Locale.US, "%.2f", ticket.getTotal()));
        Forms.text(layout, "amount_due", String.format(java.util.Locale.US, "%.2f", ticket.getAmountDue()));
        Forms.text(layout, "status", ticket.getStatus() == null ? "" : ticket.getStatus());
        Forms.text(layout, "forms", formsSent ? "The forms were sent."
                : requiredForm == null ? "" : "Forms to send: " + android.text.TextUtils.join(", ", requiredForm.formNames));
    }

    protected void addControls(LinearLayout layout) {
        Forms.button(layout, "choose_client", "Client", v -> callback().openClientPicker());
        Forms.button(layout, "clients_list", "Clients", v -> startClientPicker());
        Forms.button(layout, "client_profile", "Profile", v -> openClientProfile(false));
        Forms.button(layout, "pet", "Pet", v -> openSelectedPet());
        Forms.button(layout, "new_pet", "New pet", v -> {
            // The pet creator gets a ClientSimple that holds only the ticket's client id.
            ClientSimple owner = new ClientSimple();
            owner.clientId = ticket.getClientId();
            callback().openPetCreator(owner);
        });
        // Prefilled with the raw startTime string; both buttons below parse whatever the field
        // holds, trimmed, into a DsiDateTime.
        EditText when = Forms.field(layout, "when", "yyyy-MM-ddTHH:mm:ss", InputType.TYPE_CLASS_TEXT, ticket.startTime == null ? "" : ticket.startTime);
        Forms.button(layout, "set_start_time", "Start time", v -> ((ScheduleDialogs.Callback) requireActivity()).onStartTimeChanged(new DsiDateTime(when.getText().toString().trim())));
        Forms.button(layout, "set_date", "Date", v -> ((ScheduleDialogs.Callback) requireActivity()).updateDateScheduled(new DsiDateTime(when.getText().toString().trim())));
        Forms.button(layout, "recurring", "Repeat", v -> callback().showRecurringOptions(ticket, new DsiDateList()));
        Forms.button(layout, "photos", "Photos", v -> callback().openPhotos(ticket));
        Forms.button(layout, "add_photo", "Add photo", v -> launchGalleryPick());
        Button send = Forms.button(layout, "send_forms", "Send forms", v -> callback().openOnlineForms());
        send.setVisibility(requiredForm == null || formsSent ? View.GONE : View.VISIBLE);
        addItemCells(layout);
        for (int i = 0; i < ticket.items.size(); i++) {
            // The index is copied to an effectively final local so that each lambda keeps its own
            // item's position.
            int index = i;
            // The result comes back to the activity under RequestCodes.TICKET_ITEM, because
            // startActivityForResult is called on the activity; the intent carries the whole
            // ticket and the item's index.
            Forms.button(layout, "edit_item_" + i, "Edit " + ticket.items.get(i).name, v -> requireActivity().startActivityForResult(new android.content.Intent(requireContext(),
                    com.dsi.v2.ui.ticketitems.TicketItemActivity.class).putExtra("ticket", ticket).putExtra("ticket_item_index", index), RequestCodes.TICKET_ITEM.getCode()));
        }
        Forms.button(layout, "tips", "Tips", v -> callback().openTipScreen(new com.dsi.v2.bll.tips.Tip()));
        Forms.button(layout, "save", "Save", v -> callback().setTicket(ticket));
        Forms.button(layout, "checkout", "Checkout", v -> callback().startCheckout());
    }

    /** One cell per kind of item, tagged with its request code, opening the item search for that kind. */
    protected void addItemCells(LinearLayout layout) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(4);
        // One cell per AddItemType constant, four per row; the view tag and the value sent to
        // openItemSearch are the same serializable tag.
        for (CheckoutFragmentAddButton.AddItemType kind : CheckoutFragmentAddButton.AddItemType.values()) {
            CheckoutFragmentAddButton cell = new CheckoutFragmentAddButton(requireContext(), grid, kind);
            cell.setTag(kind.getSerializableTag());
            cell.setOnClickListener(v -> callback().openItemSearch(kind.getSerializableTag()));
            grid.addView(cell);
        }
        // The grid is 176 dp tall, converted to pixels by screen density: at density 2.0 that is
        // 352 px.
        layout.addView(grid, LinearLayout.LayoutParams.MATCH_PARENT, (int) (176 * getResources().getDisplayMetrics().density));
    }

    /** A picked picture becomes a photo of the ticket. */
    @Override
    public void onPhotoReady(android.net.Uri photoUri) {
        callback().addPhotoToTicket(ticket, photoUri);
    }

    @Override
    public Ticket getCurrentTicket() {
        return ticket;
    }

    @Override
    public void updateTicketSelection(Ticket ticket) {
        // Unlike updateTicket, this does not redraw; it stores the ticket and tells the host
        // through setTicketFromFragment.
        this.ticket = ticket;
        callback().setTicketFromFragment(ticket);
    }

    @Override
    public void refreshUi() {
        render();
    }

    @Override
    public void refreshFragment() {
        render();
    }

    @Override
    public TicketChildFragment getTicketChildFragment() {
        return null;
    }

    public void updateTicket(Ticket ticket) {
        this.ticket = ticket;
        render();
    }

    @Override
    public void clearTicket() {
        // The ticket and recurring dates stay, and nothing is redrawn; callers such as
        // CheckoutTicketFragment.resetTicket call render afterwards.
        requiredForm = null;
        formsSent = false;
    }

    public void reload() {
        render();
    }

    public void refreshItems() {
        render();
    }

    public void refreshItemList() {
        render();
    }

    public void refreshRecurringDates() {
        render();
    }

    public void setRecurringDates(DsiDateList list) {
        recurringDates = list;
        render();
    }

    public void markCancelled() {
        // Only the status of the ticket held here changes; nothing is sent to the host.
        ticket.status = "canceled";
        render();
    }

    public void showRequiredForm(RequiredForm form) {
        // An answer with no forms left offers nothing to send.
        requiredForm = form != null && !form.formNames.isEmpty() ? form : null;
        // A new form clears formsSent, so Send forms shows again.
        formsSent = false;
        render();
    }

    public void clearRequiredForms() {
        // formsSent is left as it is, so the forms line shows the sent text only if it was already
        // true.
        requiredForm = null;
        render();
    }

    /** The forms were sent: the screen says so. */
    public void refreshRequiredForms() {
        // It counts as sent only when a form was pending; with no requiredForm, the flag stays
        // false and the forms line stays empty.
        formsSent = requiredForm != null;
        render();
    }
}

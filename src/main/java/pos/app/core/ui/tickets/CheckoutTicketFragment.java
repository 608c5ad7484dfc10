/*
 * Checkout screen for a ticket. It is built on EditTicketFragment but replaces the parent's
 * controls with: client picker, item cells, save, buttons for the client's other appointments, a
 * tender field prefilled with the amount due, and buttons for cash, other, card and gift card
 * payments, void and finish. Payments are built here and handed to the host's
 * PaymentDialogs.Callback; the other actions go through the host's Callback. In standalone mode,
 * when the ticket's client changes, the screen looks up that client's appointments and the answer
 * returns through setClientAppointments.
 */
package pos.app.core.ui.tickets;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.prefs.AppUtils;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;
import com.dsi.v2.bll.clients.ClientWithAppointmentSummary;
import com.dsi.v2.bll.tickets.SuggestedTicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketPayment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pos.app.core.ui.dialogs.PaymentDialogs;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * The checkout of a ticket (the standalone point of sale when told): its items, totals and what is
 * due, with the suggested items and the client's appointments ("appointment_<ticket id>"). The
 * amount tendered ("tender", what is due unless changed) is paid by "pay_cash" or "pay_other";
 * "pay_card" opens the card payment, "gift_card" the gift cards; "void", "finish" once done, and
 * at the standalone checkout "new_ticket".
 */
public class CheckoutTicketFragment extends EditTicketFragment {

    /**
     * Set by newInstance, turned on by replaceTicket and read through hasChanged; updateTicket on
     * its own leaves it alone.
     */
    private boolean changed;
    private int tenderEntry;
    /**
     * Both lists start empty, so showTicket and addControls can iterate them before any answer has
     * arrived.
     */
    private ArrayList<SuggestedTicketItem> suggestions = new ArrayList<>();
    private ArrayList<ClientWithAppointmentSummary> appointments = new ArrayList<>();

    public static CheckoutTicketFragment newInstance(Ticket ticket, boolean standalone, boolean changed) {
        CheckoutTicketFragment fragment = withTicket(new CheckoutTicketFragment(), ticket);
        fragment.changed = changed;
        // changed is a plain field and is not put in the bundle, unlike the standalone flag.
        fragment.requireArguments().putBoolean("standalone", standalone);
        return fragment;
    }

    /** At the standalone checkout, a client's open appointments are offered once the client is on the ticket. */
    @Override
    public void updateTicket(Ticket ticket) {
        // Computed before super.updateTicket replaces this.ticket, because afterwards the old
        // client id is gone. It is true only for a non-zero client id that differs from the
        // current one, or when no ticket is set yet: switching from client 5 to client 7 gives
        // true, and updating client 7 again gives false.
        boolean newClient = ticket.getClientId() != 0 && (this.ticket == null || this.ticket.getClientId() != ticket.getClientId());
        super.updateTicket(ticket);
        if (newClient && requireArguments().getBoolean("standalone")) {
            // The request body is {"ClientIDs":[id],"TicketStatuses":[0]}, one client and one
            // status value.
            JsonObject open = new JsonObject();
            open.add("ClientIDs", new JsonArray());
            open.getAsJsonArray("ClientIDs").add(ticket.getClientId());
            open.add("TicketStatuses", new JsonArray());
            open.getAsJsonArray("TicketStatuses").add(0);
            ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_client_appointment_list", open, (host, answer) -> {
                // The answer's appointments are wrapped in a single ClientWithAppointmentSummary
                // for this client, so setClientAppointments receives a one-element list.
                ClientWithAppointmentSummary client = new ClientWithAppointmentSummary();
                client.clientId = ticket.getClientId();
                client.appointments.addAll(answer.appointments);
                ((TicketListeners.Callback) host).setClientAppointments(new ArrayList<>(List.of(client)));
            }));
        }
    }

    @Override
    protected void showTicket(LinearLayout layout) {
        super.showTicket(layout);
        // Each suggestion's name goes on its own line; trim drops the final line break, and with
        // no suggestions the text is empty.
        StringBuilder names = new StringBuilder();
        for (SuggestedTicketItem item : suggestions) {
            names.append(item.getName()).append('\n');
        }
        Forms.text(layout, "suggestions", names.toString().trim());
    }

    @Override
    protected void addControls(LinearLayout layout) {
        // super.addControls is not called, so parent buttons such as pet, photos and checkout do
        // not appear on this screen.
        Forms.button(layout, "choose_client", "Client", v -> callback().openClientPicker());
        addItemCells(layout);
        Forms.button(layout, "save", "Save", v -> callback().setTicket(ticket));
        for (ClientWithAppointmentSummary client : appointments) {
            for (ClientsAppointmentSummary appointment : client.appointments) {
                // The appointment of the ticket being checked out is skipped, so only the client's
                // other appointments get buttons.
                if (appointment.getTicketId() != ticket.getTicketId()) {
                    Forms.button(layout, "appointment_" + appointment.getTicketId(), appointment.description, v -> callback().openAppointment(appointment));
                }
            }
        }
        // The field is prefilled with the amount due at render time; because each render rebuilds
        // the layout, any edit in the field is lost when the screen redraws.
        EditText tender = Forms.field(layout, "tender", "Amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                String.format(Locale.US, "%.2f", ticket.getAmountDue()));
        Forms.button(layout, "pay_cash", "Cash", v -> pay(tender, 0));
        Forms.button(layout, "pay_other", "Other", v -> pay(tender, 1));
        Forms.button(layout, "pay_card", "Card", v -> callback().startCreditCardPayment(ticket));
        Forms.button(layout, "gift_card", "Gift card", v -> ((GiftCardDialog.Callback) requireActivity()).showGetGiftCardDialog());
        Forms.button(layout, "void", "Void", v -> callback().voidTicket());
        Forms.button(layout, "finish", "Finish", v -> callback().onCheckoutRequested(ticket));
        if (requireArguments().getBoolean("standalone")) {
            Forms.button(layout, "new_ticket", "New ticket", v -> callback().startNewTicket());
        }
    }

    /** Records the amount tendered as a payment of the tender type (0 cash, 1 other). */
    private void pay(EditText tender, int tenderType) {
        TicketPayment payment = new TicketPayment();
        // paymentType is 1 for both buttons; only tenderType tells cash from other.
        payment.paymentType = 1;
        // The field's text, not the amount due, sets the amount, so an edited value such as 20.00
        // against 35.00 due records 20.00.
        payment.amount = AppUtils.parseCurrency(tender.getText().toString());
        payment.tenderType = tenderType;
        ((PaymentDialogs.Callback) requireActivity()).onPaymentRecorded(payment);
    }

    /** The receipts are headed by the account's settings, read as the checkout opens. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HostActivity) requireActivity()).runCommand(SettingsCommands.load("sales_tax_settings", settings -> { }));
    }

    public void replaceTicket(Ticket ticket) {
        // The ticket is flagged as changed before it is redrawn; refreshTicket shows a new ticket
        // without touching the flag.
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
        // clearTicket drops only the form state, so the ticket stays on screen and render redraws
        // it with an empty forms line.
        clearTicket();
        render();
    }

    public void setSuggestedItems(ArrayList<SuggestedTicketItem> items) {
        // The list is stored by reference, not copied.
        suggestions = items;
        render();
    }

    public void setClientAppointments(ArrayList<ClientWithAppointmentSummary> appointments) {
        this.appointments = appointments;
        render();
    }

    public CheckoutTicketFragment getPaymentsFragment() {
        return this;
    }

    public void setTenderEntry(int tenderEntry) {
        this.tenderEntry = tenderEntry;
    }
}

/*
 * Fragment that runs card payment for one ticket, which is passed in the arguments under "ticket".
 * On creation it asks the host for the terminal list and, when the ticket has a client, for the
 * client's cards on file. Both answers arrive asynchronously, and render rebuilds the whole view
 * each time devices, the chosen device or the saved cards change. Paying either starts a terminal
 * transaction through startCreditCardTransaction with the chosen device's id, or charges a saved
 * card through authorizeCard. The host must implement Callback and
 * CreditCardSettingsDialog.Callback, and onTransactionProcessed also requires it to be an
 * EditTicketActivity.
 */
package pos.app.core.ui.tickets.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.creditcard.CardConnectAuthorizationObject;
import com.dsi.v2.bll.creditcard.CardConnectProfile;
import com.dsi.v2.bll.creditcard.CardConnectTransactionResponse;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.dsi.v2.bll.creditcard.CreditCardSettings;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.creditcard.commands.InitializeCreditCardTransactionCommand;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import pos.app.core.ui.creditcard.CardConnectProgressDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Pays the ticket by card on the chosen terminal: the amount due ("amount_due"), the tip ("tip"), the account's
 * terminals ("device_<id>", the chosen one in "device"), the client's saved cards
 * ("charge_card_<last four>", "delete_card_<last four>"), "submit" and "cancel". While the terminal waits for the card the
 * progress dialog shows, and the host polls the transaction's state.
 */
public class CreditCardPaymentFragment extends Fragment {

    public interface Callback {
        void onCreditCardSubmitted();

        void onCardPaymentStarted(Ticket ticket, CreditCardSettings settings, BigDecimal tipAmount);

        void startCreditCardTransaction(InitializeCreditCardTransactionCommand command);

        void authorizeCardConnect(CardConnectAuthorizationObject authorization);

        void authorizeCard(CardConnectAuthorizationObject authorization);

        void openCardSignature(CardConnectTransactionResponse transaction);

        void setSavedCards(ArrayList<CardConnectProfile> profiles);

        void onDeleteSavedCard(CardConnectProfile profile);

        void onDeleteProfileRequested(CardConnectProfile profile);

        void cancelCreditCardPayment();
    }

    /**
     * Read from the arguments in onCreate; render, chargeOf and submit rely on it being set.
     */
    private Ticket ticket;
    /**
     * Starts as an empty device, so render can call getName before any terminal is chosen. A null
     * name shows "No card terminal".
     */
    private CreditCardDevice device = new CreditCardDevice();
    /**
     * Filled by the get_card_connect_devices answer. It is final, so render's loop always reads
     * this same list.
     */
    private final ArrayList<CreditCardDevice> devices = new ArrayList<>();
    /**
     * Replaced rather than changed by setSavedCards, where a null list becomes an empty one.
     */
    private ArrayList<CardConnectProfile> savedCards = new ArrayList<>();
    private LinearLayout layout;
    /**
     * Recreated on every render. The old field's text is copied into the new one, so a re-render
     * keeps the typed tip.
     */
    private android.widget.EditText tip;

    public static CreditCardPaymentFragment newInstance(Ticket ticket) {
        return Forms.withArgument(new CreditCardPaymentFragment(), "ticket", ticket);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = requireArguments().getParcelable("ticket");
        HostActivity host = (HostActivity) requireActivity();
        host.runCommand(new HostTask<JsonObject>("get_card_connect_devices", new JsonObject(), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                // A response without a Devices array is treated as empty, so no terminal is added
                // and no default is chosen. Each element must carry Id and Name, or the get call
                // yields null and the read fails.
                for (JsonElement each : response.has("Devices") ? response.getAsJsonArray("Devices") : new JsonArray()) {
                    CreditCardDevice terminal = new CreditCardDevice();
                    terminal.id = each.getAsJsonObject().get("Id").getAsInt();
                    terminal.name = each.getAsJsonObject().get("Name").getAsString();
                    devices.add(terminal);
                }
                // The first terminal in the answer is handed to the host as the default choice.
                if (!devices.isEmpty()) {
                    ((CreditCardSettingsDialog.Callback) host).setCreditCardDevice(devices.get(0));
                }
                // If the view doesn't exist yet, render returns at once, and onCreateView renders
                // again later. The answer shows whichever of the two comes first.
                render();
            }
        });
        // A client ID of 0 skips the saved-cards request, so savedCards stays empty.
        if (ticket.getClientId() != 0) {
            JsonObject client = new JsonObject();
            client.addProperty("ClientID", ticket.getClientId());
            // The answer goes to the host's setSavedCards, not directly to this fragment.
            host.runCommand(new ClientRequest("get_cards_on_file", client, (activity, answer) -> ((Callback) activity).setSavedCards(answer.profiles)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        render();
        return layout;
    }

    private void render() {
        // Needed because the device answer and the setters can run before onCreateView creates the
        // layout.
        if (layout == null) {
            return;
        }
        // The layout is cleared first, so repeated renders don't stack duplicate views.
        layout.removeAllViews();
        // Locale.US forces a dot as the decimal separator, so an amount due of 12.5 shows as
        // 12.50.
        Forms.text(layout, "amount_due", String.format(java.util.Locale.US, "%.2f", ticket.getAmountDue()));
        Forms.text(layout, "device", device.getName() == null ? "No card terminal" : device.getName());
        tip = Forms.field(layout, "tip", "Tip", android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL, tip == null ? "" : tip.getText().toString());
        for (CreditCardDevice terminal : devices) {
            // A tap only informs the host; the fragment's device changes when setDevice is called.
            Forms.button(layout, "device_" + terminal.getId(), terminal.getName(), v -> ((CreditCardSettingsDialog.Callback) requireActivity()).onCreditCardDeviceSelected(terminal));
        }
        for (CardConnectProfile card : savedCards) {
            // The charge is built at click time, so it includes the tip typed at that moment.
            Forms.button(layout, "charge_card_" + card.getLastFour(), "Charge card ending in " + card.getLastFour(), v -> ((Callback) requireActivity()).authorizeCard(chargeOf(card)));
            Forms.button(layout, "delete_card_" + card.getLastFour(), "Delete card ending in " + card.getLastFour(), v -> ((Callback) requireActivity()).onDeleteSavedCard(card));
        }
        Forms.button(layout, "submit", "Pay", v -> ((Callback) requireActivity()).onCreditCardSubmitted());
        Forms.button(layout, "cancel", "Cancel", v -> ((Callback) requireActivity()).cancelCreditCardPayment());
    }

    /** What is due and the tip, charged to the card on file. */
    private CardConnectAuthorizationObject chargeOf(CardConnectProfile card) {
        CardConnectAuthorizationObject charge = new CardConnectAuthorizationObject();
        charge.payment = new com.dsi.v2.bll.tickets.TicketPayment();
        charge.payment.paymentType = 1;
        charge.payment.amount = ticket.getAmountDue();
        charge.payment.tenderType = 2;
        // The tip is sent as a double, while the amount is passed on as getAmountDue returns it.
        charge.payment.tip = getTipAmount().doubleValue();
        charge.ticket = ticket;
        charge.profileId = card.getProfileId();
        return charge;
    }

    /** Starts the transaction for the amount due and the tip on the chosen terminal. */
    public void submit() {
        // Uses the fragment's own ticket; startPayment can also be called with a different ticket.
        startPayment(ticket);
    }

    /**
     * Sends the id of whatever device is currently set, which is the empty default until setDevice
     * is called.
     */
    public void startPayment(Ticket ticket) {
        ((Callback) requireActivity()).startCreditCardTransaction(new InitializeCreditCardTransactionCommand(ticket, device.id, ticket.getAmountDue(), getTipAmount()));
    }

    public CreditCardDevice getSelectedDevice() {
        return device;
    }

    /**
     * Re-renders, so the device label updates right away.
     */
    public void setDevice(CreditCardDevice device) {
        this.device = device;
        render();
    }

    /** The tip entered, charged on top of what is due. */
    public BigDecimal getTipAmount() {
        // Zero until render has created the field. After that, each call parses the field's
        // current text through Forms.number.
        return tip == null ? BigDecimal.ZERO : BigDecimal.valueOf(Forms.number(tip));
    }

    public void setSavedCards(ArrayList<CardConnectProfile> savedCards) {
        this.savedCards = savedCards == null ? new ArrayList<>() : savedCards;
        render();
    }

    public void authorize(CardConnectAuthorizationObject authorization) {
        ((Callback) requireActivity()).authorizeCardConnect(authorization);
    }

    /** The terminal waits for the card: the progress dialog shows (its cancel names the transaction) and the state is polled. */
    public void onTransactionProcessed() {
        EditTicketActivity host = (EditTicketActivity) requireActivity();
        // The transaction id comes from the host's processTransactionResponse, which must already
        // be set when this runs.
        host.showDialog(CardConnectProgressDialog.newInstance(host.processTransactionResponse.getTransactionId()), "CardConnectTransactionProgressDialog");
        // Forces the pending show to run now, so the progress dialog is added before
        // refreshCardConnectStatus starts.
        host.getSupportFragmentManager().executePendingTransactions();
        host.refreshCardConnectStatus();
    }

    public void cancelPayment() {
        // Pops the activity's top back-stack entry. That removes this fragment only if its
        // transaction is the one on top.
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}

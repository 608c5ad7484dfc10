package pos.app.core.ui.tickets.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.creditcard.CardConnectAuthorizationObject;
import com.dsi.v2.bll.creditcard.CardConnectProfile;
import com.dsi.v2.bll.creditcard.CardConnectTransactionResponse;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.dsi.v2.bll.creditcard.CreditCardSettings;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.creditcard.commands.InitializeCreditCardTransactionCommand;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Pays the ticket by card on the chosen terminal: the amount due ("amount_due"), "submit" and
 * "cancel". (The card work comes with the checkout.)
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

    private Ticket ticket;
    private CreditCardDevice device = new CreditCardDevice();
    private ArrayList<CardConnectProfile> savedCards = new ArrayList<>();

    public static CreditCardPaymentFragment newInstance(Ticket ticket) {
        CreditCardPaymentFragment fragment = new CreditCardPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ticket = requireArguments().getParcelable("ticket");
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "amount_due", String.format(java.util.Locale.US, "%.2f", ticket.getAmountDue()));
        Forms.button(layout, "submit", "Pay", v -> ((Callback) requireActivity()).onCreditCardSubmitted());
        Forms.button(layout, "cancel", "Cancel", v -> ((Callback) requireActivity()).cancelCreditCardPayment());
        return layout;
    }

    /** Starts the transaction for the amount due on the chosen terminal. */
    public void submit() {
        startPayment(ticket);
    }

    public void startPayment(Ticket ticket) {
        ((Callback) requireActivity()).startCreditCardTransaction(new InitializeCreditCardTransactionCommand(ticket, device.id, ticket.getAmountDue()));
    }

    public CreditCardDevice getSelectedDevice() {
        return device;
    }

    public void setDevice(CreditCardDevice device) {
        this.device = device;
    }

    public BigDecimal getTipAmount() {
        return BigDecimal.ZERO;
    }

    public void setSavedCards(ArrayList<CardConnectProfile> savedCards) {
        this.savedCards = savedCards;
    }

    public void authorize(CardConnectAuthorizationObject authorization) {
        ((Callback) requireActivity()).authorizeCardConnect(authorization);
    }

    public void onTransactionProcessed() {
        ((pos.app.core.ui.creditcard.CardConnectProgressDialog.Callback) requireActivity()).refreshCardConnectStatus();
    }

    public void cancelPayment() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}

/*
 * Dialog that sells a gift card on a ticket. newInstance stores the card and the ticket in the
 * arguments. onCreateView shows the card number and an amount field; Add parses the amount into
 * the card's balance, then passes the ticket and that card to the hosting activity's
 * Callback.purchaseGiftCard. The dialog stays open after Add, and this class never calls
 * onGiftCardAdded.
 */
package pos.app.core.ui.giftcards;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.prefs.AppUtils;

import com.dsi.v2.bll.giftcards.GiftCard;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * Sells the gift card on the ticket for the amount entered ("amount", "add").
 */
public class AddGiftCardDialog extends DialogFragment {

    public interface Callback {
        void purchaseGiftCard(Ticket ticket, GiftCard giftCard);

        void onGiftCardAdded(Ticket ticket);
    }

    /**
     * Both objects travel as Parcelables in the arguments, so they are restored with the dialog if
     * the system recreates it.
     */
    public static AddGiftCardDialog newInstance(GiftCard giftCard, Ticket ticket) {
        AddGiftCardDialog dialog = new AddGiftCardDialog();
        Bundle args = new Bundle();
        args.putParcelable("gift_card", giftCard);
        args.putParcelable("ticket", ticket);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GiftCard card = requireArguments().getParcelable("gift_card");
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", card.getNumber());
        EditText amount = Forms.field(layout, "amount", "Amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Forms.button(layout, "add", "Add", v -> {
            // The parsed amount is written into the card object read from the arguments, so the
            // host receives that card carrying the new balance.
            card.balance = AppUtils.parseCurrency(amount.getText().toString());
            ((Callback) requireActivity()).purchaseGiftCard(requireArguments().getParcelable("ticket"), card);
        });
        return layout;
    }
}

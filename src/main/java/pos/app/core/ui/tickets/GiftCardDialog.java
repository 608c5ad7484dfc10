/*
 * Dialog fragment with one card-number field and three buttons that forward to the host activity,
 * which must implement Callback. Redeem passes the trimmed number as a string and leaves the
 * dialog open. Sell wraps the number in a new GiftCard, dismisses the dialog and asks the host to
 * show the add-card flow. Search asks the host for product search through onAddProductRequested.
 */
package pos.app.core.ui.tickets;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.giftcards.GiftCard;

/**
 * Asks for a gift card by its number ("card_number"): "redeem" pays the ticket with it, "sell"
 * sells a new card of that number on the ticket; or a search ("search").
 */
public class GiftCardDialog extends DialogFragment {

    public interface Callback {
        void redeemGiftCard(String cardInfo);

        void showGiftCardNotFound(String cardInfo);

        void showAddGiftCard(GiftCard giftCard);

        void showGetGiftCardDialog();

        void onAddProductRequested();
    }

    public static GiftCardDialog newInstance() {
        return new GiftCardDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        EditText number = Forms.field(layout, "card_number", "Gift card number", InputType.TYPE_CLASS_TEXT);
        // The number is read at click time, so it reflects what is typed then. The dialog stays
        // open here, and closing it is left to whoever handles the redeem.
        Forms.button(layout, "redeem", "Redeem", v -> ((Callback) requireActivity()).redeemGiftCard(number.getText().toString().trim()));
        Forms.button(layout, "sell", "Sell", v -> {
            GiftCard card = new GiftCard();
            card.number = number.getText().toString().trim();
            // The number has already been copied into the card, so the dialog can close before the
            // host opens the add-card flow without the field being needed.
            dismiss();
            ((Callback) requireActivity()).showAddGiftCard(card);
        });
        // Search doesn't use the typed number. It only tells the host to start product search.
        Forms.button(layout, "search", "Search", v -> ((Callback) requireActivity()).onAddProductRequested());
        return layout;
    }
}

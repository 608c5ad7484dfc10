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
 * Asks for a gift card to pay with: its number ("card_number", "redeem") or a search ("search").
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
        Forms.button(layout, "redeem", "Redeem", v -> ((Callback) requireActivity()).redeemGiftCard(number.getText().toString().trim()));
        Forms.button(layout, "search", "Search", v -> ((Callback) requireActivity()).onAddProductRequested());
        return layout;
    }
}

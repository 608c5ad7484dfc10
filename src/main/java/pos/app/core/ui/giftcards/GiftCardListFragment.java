/*
 * Screen that lists the account's gift cards and returns the card that is tapped as the activity
 * result. onCreateView returns a column at once and has the host execute the "get_gift_card_list"
 * command. The command's callback adds one button per card, showing its number and balance.
 */
package pos.app.core.ui.giftcards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.core.ui.screens.tickets.commands.TicketItemCommands;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.giftcards.GiftCard;
import com.google.gson.JsonObject;

/**
 * The account's gift cards with their balances, one button each ("gift_card_<number>"): the one
 * picked is the screen's result, under "gift_card".
 */
public class GiftCardListFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        host.executeCommand(TicketItemCommands.list("get_gift_card_list", new JsonObject(), "GiftCards", GiftCard.class, (h, cards) -> {
            for (GiftCard card : cards) {
                // Locale.US keeps a dot as the decimal separator, and balances get two decimals: a
                // balance of 25.5 shows as "25.50".
                Forms.button(layout, "gift_card_" + card.getNumber(), card.getNumber() + " (" + String.format(java.util.Locale.US, "%.2f", card.balance) + ")", v -> {
                    // The picked card goes back under the extra "gift_card" with RESULT_OK, and
                    // finish then closes the activity so that the caller receives the result.
                    h.setResult(Activity.RESULT_OK, new Intent().putExtra("gift_card", card));
                    h.finish();
                });
            }
        }));
        return layout;
    }
}

/*
 * Edits a gift card's number and balance. The card comes from the "parcel" argument, or is a new
 * GiftCard when none was passed. Save copies the fields into that card and sends it under
 * "GiftCard" with "save_gift_card". The callback hands the same object to the activity's
 * onGiftCardSaved, with the activity cast to SetupListener.
 */
package app.main.core.ui.giftcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.setup.SetupListener;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.giftcards.GiftCard;
import com.google.gson.JsonObject;

/** A gift card: its number and balance, stored on save ("save_gift_card"). */
public class GiftCardEditFragment extends PhotoCaptureFragment {

    public static GiftCardEditFragment newInstance(GiftCard value) {
        return Forms.withArgument(new GiftCardEditFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        GiftCard stored = requireArguments().getParcelable("parcel");
        // When no card was passed, a new one is created, so the same form serves for creating a
        // card.
        GiftCard value = stored == null ? new GiftCard() : stored;
        EditText number = Forms.field(layout, "number", "Number", InputType.TYPE_CLASS_TEXT, value.number);
        // The balance field is blank for a new card instead of showing a default value. A stored
        // balance of 25.0 shows as "25.0".
        EditText balance = Forms.field(layout, "balance", "Balance", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                stored == null ? "" : String.valueOf(value.balance));
        Forms.button(layout, "save", "Save", v -> {
            // The number is trimmed before it is stored.
            value.number = number.getText().toString().trim();
            // Forms.number parses the balance. Because these lines write into value, the body and
            // the onGiftCardSaved callback both carry the typed entries.
            value.balance = Forms.number(balance);
            JsonObject body = new JsonObject();
            body.add("GiftCard", JsonParcel.GSON.toJsonTree(value));
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.plain("save_gift_card", body, host -> ((SetupListener) host).onGiftCardSaved(value)));
        });
        return layout;
    }

    /**
     * This always returns true, so the form can always be closed.
     */
    public boolean canClose() {
        return true;
    }
}

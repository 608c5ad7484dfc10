/*
 * Edits the CardConnect merchant id of a NewCreditCardSettings carried in the arguments under
 * "parcel". Save writes the field back into those settings and has the host activity run
 * SettingsCommands.saveCreditCard. Cancel calls the Listener's onSettingsCancelled. The activity
 * must implement Listener and be a HostActivity.
 */
package app.main.core.ui.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.creditcard.NewCreditCardSettings;

/** The card processor settings: the CardConnect merchant id. */
public class CreditCardDialogs extends DialogFragment {

    public interface Listener {
        void onCreditCardSettingsSaved(NewCreditCardSettings settings);
        void onSettingsCancelled();
    }

    public static CreditCardDialogs newInstance(NewCreditCardSettings value) {
        return Forms.withArgument(new CreditCardDialogs(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // Cast before any button is built, so a host without Listener fails here rather than on
        // Cancel.
        Listener listener = (Listener) requireActivity();
        NewCreditCardSettings value = requireArguments().getParcelable("parcel");
        EditText merchant = Forms.field(layout, "merchant_id", "Merchant id", InputType.TYPE_CLASS_TEXT, value.merchantId);
        Forms.button(layout, "save", "Save", v -> {
            // The settings object from the arguments is changed in place, so every other field
            // goes into saveCreditCard unchanged.
            value.merchantId = merchant.getText().toString();
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.saveCreditCard(value));
        });
        Forms.button(layout, "cancel", "Cancel", v -> listener.onSettingsCancelled());
        return layout;
    }
}

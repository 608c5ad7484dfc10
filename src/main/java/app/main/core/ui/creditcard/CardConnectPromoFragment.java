/*
 * Offers card processing as a title and buttons, each handing one action to the host activity.
 * Set-up goes through this fragment's Listener with the settings from the arguments. The reader
 * offer and the payment flow go through DialogHost.Listener, and the devices button opens the
 * "manages_devices" screen through SettingsCommands. The activity must therefore implement both
 * listeners and be a HostActivity.
 */
package app.main.core.ui.creditcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.dialogs.DialogHost;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.creditcard.NewCreditCardSettings;

/** The CardConnect offer for an account without a card processor. */
public class CardConnectPromoFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onCreditCardSettingsChosen(NewCreditCardSettings settings);
        void showCreditCardSettings(NewCreditCardSettings settings);
        void onPromoDismissed();
    }

    /**
     * The settings go in the arguments under "parcel" and the flag under "dismissable";
     * onCreateView reads both back by these keys.
     */
    public static CardConnectPromoFragment newInstance(NewCreditCardSettings settings, boolean dismissable) {
        CardConnectPromoFragment fragment = new CardConnectPromoFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", settings);
        args.putBoolean("dismissable", dismissable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // Cast once up front, so an activity without this Listener fails with ClassCastException
        // while the screen is built rather than on a tap.
        Listener listener = (Listener) requireActivity();
        NewCreditCardSettings value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "title", "Take cards with CardConnect");
        Forms.button(layout, "set_up", "Set up card processing", v -> listener.showCreditCardSettings(value));
        Forms.button(layout, "reader", "Get a card reader", v -> ((DialogHost.Listener) requireActivity()).showCardReaderPromo());
        Forms.button(layout, "pay", "Take card payments", v -> ((DialogHost.Listener) requireActivity()).startPaymentFlow());
        Forms.button(layout, "devices", "Card devices", v -> SettingsCommands.open((HostActivity) requireActivity(), "manages_devices"));
        // With dismissable false this button is left out, so onPromoDismissed is never called from
        // this screen.
        if (requireArguments().getBoolean("dismissable"))
            Forms.button(layout, "dismiss", "Not now", v -> listener.onPromoDismissed());
        return layout;
    }
}

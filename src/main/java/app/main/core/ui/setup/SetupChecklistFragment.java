/*
 * Shows a column of setup steps for the host activity, which must be both a HostActivity and a
 * Listener. Five steps run a SettingsCommands.load command named by a key. Each of those commands
 * hands its value, cast to the type that step expects, to the matching Listener method. Online
 * booking, contact import and Done call the listener directly, with nothing loaded.
 */
package app.main.core.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.logic.requests.SetupRefreshRequest;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.creditcard.NewCreditCardSettings;
import com.dsi.v2.bll.messaging.CloudMessagingSettings;
import com.dsi.v2.bll.messaging.InitiateCloudMessagingResponse;
import com.dsi.v2.bll.quickbooks.QuickbooksSettings;
import com.dsi.v2.bll.settings.BusinessHours;
import com.dsi.v2.bll.settings.Settings;

/** The setup checklist: each setup step opens its screen. */
public class SetupChecklistFragment extends PhotoCaptureFragment {

    /**
     * The buttons built here use eight of these methods: showSalesTaxSettings, showBusinessHours,
     * showMessagingSetup, onCreditCardSettingsChosen, showQuickbooksSettings,
     * showOnlineBookingInfo, openContactImport and onFinishRequestedFromSetup.
     */
    public interface Listener {
        void onSetupCompleted();
        void onSetupRefreshRequested(SetupRefreshRequest request);
        void onSetupProgressFailed();
        void onExitActivity();
        void showMessagingSetup(InitiateCloudMessagingResponse response);
        void showSalesTaxSettings(Settings settings);
        void showMessagingSettings(CloudMessagingSettings settings);
        void showBusinessHours(BusinessHours businessHours);
        void showQuickbooksSettings(QuickbooksSettings settings);
        void onCreditCardSettingsChosen(NewCreditCardSettings settings);
        void showOnlineBookingInfo();
        void openContactImport();
        void onSetupBack();
        void onFinishRequestedFromSetup();
        void onSettingsSaved(Settings settings);
        void onSettingsCancelled();
        void closeDetail();
        void onDialogDismissed();
        void showMessagingEnabledOrPromo();
        void openQuickBooksConnect(String source);
        void onQuickbooksImportDone();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // Both this cast and the HostActivity cast below are checked when the view is built, so an
        // activity missing either interface throws ClassCastException there rather than on a tap.
        Listener listener = (Listener) requireActivity();
        Forms.text(layout, "title", "Finish setting up");
        HostActivity host = (HostActivity) requireActivity();
        // The value from each key is cast inside the callback, so the key and the cast type must
        // agree; a mismatch throws ClassCastException only when that load's result arrives.
        Forms.button(layout, "sales_tax", "Sales tax", v -> host.runCommand(SettingsCommands.load("sales_tax_settings", value -> listener.showSalesTaxSettings((Settings) value))));
        Forms.button(layout, "business_hours", "Business hours", v -> host.runCommand(SettingsCommands.load("business_hours", value -> listener.showBusinessHours((BusinessHours) value))));
        Forms.button(layout, "messaging", "Text messaging", v -> host.runCommand(SettingsCommands.load("business_info", value -> listener.showMessagingSetup((InitiateCloudMessagingResponse) value))));
        Forms.button(layout, "credit_card", "Credit cards", v -> host.runCommand(SettingsCommands.load("card_connect_promo", value -> listener.onCreditCardSettingsChosen((NewCreditCardSettings) value))));
        Forms.button(layout, "quickbooks", "QuickBooks", v -> host.runCommand(SettingsCommands.load("quickbooks_settings", value -> listener.showQuickbooksSettings((QuickbooksSettings) value))));
        // These three steps need no loaded value, so they call the listener at once without going
        // through runCommand.
        Forms.button(layout, "online_booking", "Online booking", v -> listener.showOnlineBookingInfo());
        Forms.button(layout, "import_contacts", "Import contacts", v -> listener.openContactImport());
        Forms.button(layout, "done", "Done", v -> listener.onFinishRequestedFromSetup());
        return layout;
    }

    public void refresh() {
    }

    public void markFailed() {
    }
}

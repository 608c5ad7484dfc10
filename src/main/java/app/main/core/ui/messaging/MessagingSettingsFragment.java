/*
 * Shows the text-messaging account from the "parcel" CloudMessagingSettings as its business name
 * and phone, plus a checkbox for whether texting is on. Save writes the checkbox state into the
 * settings and runs SettingsCommands.saveMessaging. The other two buttons go through
 * SetupChecklistFragment.Listener, one to show the messaging status and one to dismiss the dialog.
 */
package app.main.core.ui.messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.messaging.CloudMessagingSettings;

/** The text-messaging settings: the account and whether texting is on. */
public class MessagingSettingsFragment extends PhotoCaptureFragment {

    public static MessagingSettingsFragment newInstance(CloudMessagingSettings value) {
        return Forms.withArgument(new MessagingSettingsFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        SetupChecklistFragment.Listener listener = (SetupChecklistFragment.Listener) requireActivity();
        CloudMessagingSettings value = requireArguments().getParcelable("parcel");
        // Name and phone are joined with a space. Java string concatenation shows a null part as
        // "null".
        Forms.text(layout, "account", value.businessName + " " + value.phone);
        CheckBox enabled = new CheckBox(requireContext());
        enabled.setTag("enabled");
        enabled.setText("Texting on");
        enabled.setChecked(value.enabled);
        layout.addView(enabled);
        Forms.button(layout, "save", "Save", v -> {
            // Only the enabled flag changes here; the account text is read-only on this screen.
            value.enabled = enabled.isChecked();
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.saveMessaging(value));
        });
        Forms.button(layout, "status", "Messaging status", v -> listener.showMessagingEnabledOrPromo());
        // Close does not save the checkbox state.
        Forms.button(layout, "close", "Close", v -> listener.onDialogDismissed());
        return layout;
    }
}

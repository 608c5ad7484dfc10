/*
 * Shows the stored connection settings from the "parcel" argument: connected or not, the last
 * import time, and a checkbox for exporting tickets. Save copies the checkbox into the settings
 * object and sends it through SettingsCommands.saveQuickbooks. Connect asks the host to start the
 * connect flow. onImportDone reloads the settings, stores them back in the arguments and redraws,
 * so the screen reads the fresh values.
 */
package app.main.core.ui.quickbooks;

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

import com.dsi.v2.bll.quickbooks.QuickbooksSettings;

/** The QuickBooks settings: connect, import, and whether tickets are exported. */
public class QuickbooksSettingsFragment extends PhotoCaptureFragment {

    public static QuickbooksSettingsFragment newInstance(QuickbooksSettings value) {
        return Forms.withArgument(new QuickbooksSettingsFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        QuickbooksSettings value = requireArguments().getParcelable("parcel");
        SetupChecklistFragment.Listener listener = (SetupChecklistFragment.Listener) requireActivity();
        Forms.text(layout, "connected", value.isConnected() ? "Connected" : "Not connected");
        // With no import yet the line stays empty instead of showing "Last import: null".
        Forms.text(layout, "last_import", value.lastImport == null ? "" : "Last import: " + value.lastImport);
        CheckBox export = new CheckBox(requireContext());
        export.setTag("export_tickets");
        export.setText("Export tickets");
        export.setChecked(value.exportTickets);
        layout.addView(export);
        Forms.button(layout, "save", "Save", v -> {
            // Only exportTickets is changed from the screen; the other settings go back as they
            // were loaded.
            value.exportTickets = export.isChecked();
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.saveQuickbooks(value));
        });
        Forms.button(layout, "connect", "Connect", v -> listener.openQuickBooksConnect("quickbooks_settings"));
        return layout;
    }

    /** Shows the settings as the import left them (connected, with its date), read again from the back end. */
    public void onImportDone() {
        ((HostActivity) requireActivity()).runCommand(SettingsCommands.load("quickbooks_settings", value -> {
            // Storing the reloaded settings in the arguments, not a field, means the redraw and
            // any recreation of the fragment read them.
            requireArguments().putParcelable("parcel", value);
            Forms.redraw(this);
        }));
    }
}

/*
 * Edits the sales tax rate and whether services are taxed, starting from a Settings passed in the
 * arguments under "parcel". Save writes the fields back into that same Settings object and runs
 * SettingsCommands.create, which saves it and, on success, calls onSettingsSaved. Cancel calls
 * onSettingsCancelled. The activity must implement SetupChecklistFragment.Listener and be a
 * HostActivity.
 */
package app.main.core.ui.settings;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.settings.Settings;

/** The sales tax settings: the rate and whether services are taxed. */
public class SalesTaxSettingsFragment extends PhotoCaptureFragment {

    public static SalesTaxSettingsFragment newInstance(Settings value) {
        // Passing the settings as an argument lets them be read again when the view is rebuilt.
        return Forms.withArgument(new SalesTaxSettingsFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        SetupChecklistFragment.Listener listener = (SetupChecklistFragment.Listener) requireActivity();
        Settings value = requireArguments().getParcelable("parcel");
        // The rate is shown through String.valueOf, so 8.25 appears as "8.25".
        EditText rate = Forms.field(layout, "rate", "Sales tax rate (%)", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, String.valueOf(value.salesTaxRate));
        CheckBox services = new CheckBox(requireContext());
        services.setTag("tax_services");
        services.setText("Tax services");
        services.setChecked(value.taxServices);
        layout.addView(services);
        Forms.button(layout, "save", "Save", v -> {
            // The Settings read from the arguments is changed in place before it is sent.
            value.salesTaxRate = Forms.number(rate);
            value.taxServices = services.isChecked();
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.create(value));
        });
        Forms.button(layout, "cancel", "Cancel", v -> listener.onSettingsCancelled());
        return layout;
    }
}

/*
 * Shows the loyalty point settings from the "parcel" argument as an on/off checkbox and a
 * points-per-dollar field. Save writes both controls into the settings object and runs
 * SettingsCommands.saveLoyaltyPoints. Close hands that same object to the activity's
 * onLoyaltyPointsClosed. It therefore carries the values from the last Save, but not changes typed
 * since then.
 */
package app.main.core.ui.loyalty;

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
import app.main.core.ui.setup.SetupListener;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.loyaltypoints.LoyaltyPointSettings;

/** The loyalty point rules. */
public class LoyaltyPointsFragment extends PhotoCaptureFragment {

    public static LoyaltyPointsFragment newInstance(LoyaltyPointSettings value) {
        return Forms.withArgument(new LoyaltyPointsFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        SetupListener listener = (SetupListener) requireActivity();
        // There is no null check here, so the caller must pass settings.
        LoyaltyPointSettings value = requireArguments().getParcelable("parcel");
        CheckBox enabled = new CheckBox(requireContext());
        // The "enabled" tag lets this checkbox be found by tag, like the views Forms creates.
        enabled.setTag("enabled");
        enabled.setText("Loyalty points");
        enabled.setChecked(value.enabled);
        layout.addView(enabled);
        // The field starts with String.valueOf of the current rate.
        EditText points = Forms.field(layout, "points", "Points per dollar", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, String.valueOf(value.pointsPerDollar));
        Forms.button(layout, "save", "Save", v -> {
            value.enabled = enabled.isChecked();
            // Forms.number parses the typed rate into the settings before they are saved.
            value.pointsPerDollar = Forms.number(points);
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.saveLoyaltyPoints(value));
        });
        // Close passes value as it stands, without reading the checkbox or the field.
        Forms.button(layout, "close", "Close", v -> listener.onLoyaltyPointsClosed(value));
        return layout;
    }
}

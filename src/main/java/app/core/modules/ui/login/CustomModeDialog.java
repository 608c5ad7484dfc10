/*
 * Dialog that edits the custom server address. Both fields are prefilled from AppPreferences, and
 * Save writes both trimmed values back, tells the activity through Listener.onCustomModeSelected
 * and closes. The port is kept as text, exactly as typed, with no range check here.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.prefs.AppPreferences;

/**
 * The custom server's address, saved to AppPreferences.
 * View tags: "ip_address", "port" (EditText, prefilled from AppPreferences), "save" (Button).
 */
public class CustomModeDialog extends DialogFragment
{
	public interface Listener
	{
		void onCustomModeSelected();
	}

	public CustomModeDialog()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Custom server");

		final EditText ip = Forms.field(layout, "ip_address", "IP address", InputType.TYPE_CLASS_TEXT, AppPreferences.getCustomApiIpAddress());
		final EditText port = Forms.field(layout, "port", "Port", InputType.TYPE_CLASS_NUMBER, AppPreferences.getCustomApiPosApiPort());

		Forms.button(layout, "save", "Save", v ->
		{
			// Both values are saved before the callback, so the activity can read the new address
			// when onCustomModeSelected runs. Trimming drops stray spaces, and an empty field is
			// passed on as an empty string.
			AppPreferences.setCustomApiIpAddress(ip.getText().toString().trim());
			AppPreferences.setCustomApiPosApiPort(port.getText().toString().trim());
			((Listener) requireActivity()).onCustomModeSelected();
			dismiss();
		});

		return layout;
	}
}

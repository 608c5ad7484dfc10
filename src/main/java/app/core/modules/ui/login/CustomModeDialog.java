package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(requireContext());
		title.setText("Custom server");
		layout.addView(title);

		final EditText ip = new EditText(requireContext());
		ip.setTag("ip_address");
		ip.setHint("IP address");
		ip.setInputType(InputType.TYPE_CLASS_TEXT);
		ip.setText(AppPreferences.getCustomApiIpAddress());
		layout.addView(ip);

		final EditText port = new EditText(requireContext());
		port.setTag("port");
		port.setHint("Port");
		port.setInputType(InputType.TYPE_CLASS_NUMBER);
		port.setText(AppPreferences.getCustomApiPosApiPort());
		layout.addView(port);

		Button save = new Button(requireContext());
		save.setTag("save");
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppPreferences.setCustomApiIpAddress(ip.getText().toString().trim());
				AppPreferences.setCustomApiPosApiPort(port.getText().toString().trim());
				((Listener) requireActivity()).onCustomModeSelected();
				dismiss();
			}
		});
		layout.addView(save);

		return layout;
	}
}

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

import app.core.modules.ui.login.requests.SignUpRequest;
import app.ui.fragments.HostActivity;

import com.dsi.v2.ui.application.commands.BaseStringCommand;

/**
 * Asks for a new sign-up code to be sent to an e-mail address.
 * View tags: "email" (EditText, prefilled), "send" (Button).
 */
public class RequestSignUpCodeDialog extends DialogFragment
{
	public static RequestSignUpCodeDialog newInstance(String email)
	{
		RequestSignUpCodeDialog dialog = new RequestSignUpCodeDialog();
		Bundle args = new Bundle();
		args.putString("email", email);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(requireContext());
		title.setText("Send a new sign-up code");
		layout.addView(title);

		final EditText email = new EditText(requireContext());
		email.setTag("email");
		email.setHint("E-mail");
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		String prefill = getArguments() != null ? getArguments().getString("email") : null;
		email.setText(prefill == null ? "" : prefill);
		layout.addView(email);

		Button send = new Button(requireContext());
		send.setTag("send");
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String value = email.getText().toString().trim();
				((HostActivity) requireActivity()).startRequest(SignUpRequest.resend(new BaseStringCommand(value)));
				dismiss();
			}
		});
		layout.addView(send);

		return layout;
	}
}

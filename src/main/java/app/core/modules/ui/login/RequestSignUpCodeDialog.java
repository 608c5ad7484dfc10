/*
 * Dialog that asks for an e-mail address, prefilled from newInstance's argument. On Send it starts
 * a resend sign-up request through HostActivity.startRequest and then closes. The request runs in
 * the activity, so the dialog neither waits for its result nor shows it.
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
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Send a new sign-up code");

		String prefill = getArguments() != null ? getArguments().getString("email") : null;
		final EditText email = Forms.field(layout, "email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, prefill);

		Forms.button(layout, "send", "Send", v ->
		{
			// The address is trimmed but not checked for '@', unlike the sign-in and
			// forgot-password forms, so an empty value is sent as is.
			String value = email.getText().toString().trim();
			((HostActivity) requireActivity()).startRequest(SignUpRequest.resend(new BaseStringCommand(value)));
			// The dialog closes right after starting the request, whatever its outcome.
			dismiss();
		});

		return layout;
	}
}

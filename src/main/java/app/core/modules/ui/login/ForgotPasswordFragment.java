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

/**
 * Asks for the e-mail address to send password reset instructions to.
 * View tags: "email" (EditText, prefilled with the caller's e-mail), "send" (Button).
 */
public class ForgotPasswordFragment extends DialogFragment
{
	/**
	 * Methods shared by both login hosts (Login and QuickLoginActivity).
	 */
	public interface Listener
	{
		void onForgotPassword(String userEmail);

		void onResetPassword(String userEmail);

		void onInvalidEmail();
	}

	public static ForgotPasswordFragment newInstance(String email)
	{
		ForgotPasswordFragment fragment = new ForgotPasswordFragment();
		Bundle args = new Bundle();
		args.putString("email", email);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * An e-mail is valid when it is not empty and contains '@'.
	 */
	static boolean isValidEmail(String email)
	{
		return email != null && email.length() > 0 && email.contains("@");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Forgot password");

		String prefill = getArguments() != null ? getArguments().getString("email") : null;
		final EditText email = Forms.field(layout, "email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, prefill);

		Forms.button(layout, "send", "Send", v ->
		{
			String value = email.getText().toString().trim();
			Listener listener = (Listener) requireActivity();
			if (!isValidEmail(value))
			{
				listener.onInvalidEmail();
			}
			else
			{
				listener.onResetPassword(value);
			}
			dismiss();
		});

		return layout;
	}
}

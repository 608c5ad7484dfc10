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
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(requireContext());
		title.setText("Forgot password");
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
			}
		});
		layout.addView(send);

		return layout;
	}
}

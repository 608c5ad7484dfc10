package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.login.NewAccount;

/**
 * Starts a sign-up with an e-mail address. The listener is always the activity, also when this is
 * a child fragment (of IntroTourFragment).
 * View tags: "email" (EditText), "continue" (Button).
 */
public class EnterEmailFragment extends Fragment
{
	/**
	 * The sign-up callbacks: the e-mail entered here and the account wizard steps (Step1..Step4).
	 */
	public interface Listener
	{
		void onAccountEntered(NewAccount newAccount);

		void onStep1Next(NewAccount newAccount);

		void onStep2Next(NewAccount newAccount);

		void onStep3Next(NewAccount newAccount);

		void onCreateUserAccount();
	}

	public static EnterEmailFragment newInstance()
	{
		return new EnterEmailFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// No padding (unlike Forms.column): this form sits inside IntroTourFragment's padded column.
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		final EditText email = Forms.field(layout, "email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		Forms.button(layout, "continue", "Continue", v ->
		{
			String value = email.getText().toString().trim();
			if (!ForgotPasswordFragment.isValidEmail(value))
			{
				((ForgotPasswordFragment.Listener) requireActivity()).onInvalidEmail();
				return;
			}
			NewAccount account = new NewAccount();
			account.setEmail(value);
			((Listener) requireActivity()).onAccountEntered(account);
		});

		return layout;
	}
}

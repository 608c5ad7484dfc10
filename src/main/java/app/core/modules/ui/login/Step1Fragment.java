/*
 * First sign-up step. The field shows the e-mail of the account from AccountStepFragment's
 * getAccount, and Next sets the trimmed e-mail on that account and passes it to the activity's
 * EnterEmailFragment.Listener.onStep1Next.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.login.NewAccount;

/**
 * Sign-up step 1 of 4.
 * View tags: "email" (EditText), "next" (Button).
 */
public class Step1Fragment extends AccountStepFragment
{
	public static Step1Fragment newInstance(NewAccount account)
	{
		return withAccount(new Step1Fragment(), account);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Create account - step 1 of 4");

		final EditText email = Forms.field(layout, "email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, getAccount().getEmail());

		Forms.button(layout, "next", "Next", v ->
		{
			// The account is fetched again at tap time. No format check is made, so an empty
			// e-mail is passed on.
			NewAccount a = getAccount();
			a.setEmail(email.getText().toString().trim());
			((EnterEmailFragment.Listener) requireActivity()).onStep1Next(a);
		});

		return layout;
	}
}

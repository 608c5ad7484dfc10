/*
 * Last sign-up screen: one password field that starts empty, and a Create account button. A tap
 * stores the password on the account and asks the host activity, as EnterEmailFragment.Listener,
 * to create the account. onCreateUserAccount takes no argument, so the account is not passed here.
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
 * Sign-up step 4 of 4.
 * View tags: "password" (EditText), "create_account" (Button).
 */
public class Step4Fragment extends AccountStepFragment
{
	public static Step4Fragment newInstance(NewAccount account)
	{
		return withAccount(new Step4Fragment(), account);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Create account - step 4 of 4");

		// null as the initial text leaves the field blank, so a stored password is not shown back
		// on this screen.
		final EditText password = Forms.field(layout, "password", "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, null);

		Forms.button(layout, "create_account", "Create account", v ->
		{
			// Unlike the fields on steps 2 and 3, the password is not trimmed, so leading or
			// trailing spaces stay part of it.
			NewAccount a = getAccount();
			// The host sends its own newAccount field, which is this same instance.
			a.setPassword(password.getText().toString());
			((EnterEmailFragment.Listener) requireActivity()).onCreateUserAccount();
		});

		return layout;
	}
}

/*
 * Second sign-up screen: two person-name fields prefilled from the account this fragment was
 * created with, and a Next button. A tap writes the trimmed names back into that same account
 * object and hands it to the host activity through onStep2Next. The host activity must implement
 * EnterEmailFragment.Listener, or the cast on tap throws ClassCastException.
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
 * Sign-up step 2 of 4.
 * View tags: "first_name", "last_name" (EditText), "next" (Button).
 */
public class Step2Fragment extends AccountStepFragment
{
	/**
	 * Goes through withAccount, so the account reaches getAccount() in onCreateView and in the tap
	 * handler.
	 */
	public static Step2Fragment newInstance(NewAccount account)
	{
		return withAccount(new Step2Fragment(), account);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Create account - step 2 of 4");

		// The last argument is the initial text, so names typed earlier in this account show again
		// here.
		final EditText firstName = Forms.field(layout, "first_name", "First name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, getAccount().getFirstName());
		final EditText lastName = Forms.field(layout, "last_name", "Last name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, getAccount().getLastName());

		Forms.button(layout, "next", "Next", v ->
		{
			// The account is fetched at tap time and changed in place before it is passed on.
			NewAccount a = getAccount();
			// trim() keeps stray spaces out, so "  Ann " is stored as "Ann".
			a.setFirstName(firstName.getText().toString().trim());
			a.setLastName(lastName.getText().toString().trim());
			((EnterEmailFragment.Listener) requireActivity()).onStep2Next(a);
		});

		return layout;
	}
}

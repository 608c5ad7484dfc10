/*
 * Third sign-up screen: a business-name field and a phone field prefilled from the account, and a
 * Next button. A tap stores both values trimmed on that account and passes it to the host
 * activity's onStep3Next. The host activity must implement EnterEmailFragment.Listener, since the
 * tap casts it to that interface.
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
 * Sign-up step 3 of 4.
 * View tags: "business_name", "phone" (EditText), "next" (Button).
 */
public class Step3Fragment extends AccountStepFragment
{
	public static Step3Fragment newInstance(NewAccount account)
	{
		return withAccount(new Step3Fragment(), account);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Create account - step 3 of 4");

		final EditText businessName = Forms.field(layout, "business_name", "Business name", InputType.TYPE_CLASS_TEXT, getAccount().getBusinessName());
		// TYPE_CLASS_PHONE asks for a phone keypad, but it does not check the format; the value is
		// stored as typed, minus outer spaces.
		final EditText phone = Forms.field(layout, "phone", "Phone", InputType.TYPE_CLASS_PHONE, getAccount().getPhone());

		Forms.button(layout, "next", "Next", v ->
		{
			// Same account object the fields were prefilled from, updated in place before the
			// hand-off.
			NewAccount a = getAccount();
			a.setBusinessName(businessName.getText().toString().trim());
			a.setPhone(phone.getText().toString().trim());
			((EnterEmailFragment.Listener) requireActivity()).onStep3Next(a);
		});

		return layout;
	}
}

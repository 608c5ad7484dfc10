/*
 * Shows the e-mail of the account request given to newInstance, plus a password field. Sign in
 * copies the typed password into that request and hands it to the activity's
 * WelcomeFragment.Listener.onAccountLogin. The request is a Parcelable in the arguments, so it
 * survives recreation, and both the label and the button read it through getRequest.
 */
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

import com.dsi.v2.bll.login.DaySmartAccountRequest;

/**
 * Asks for the password of an existing account found during sign-up.
 * View tags: "email" (TextView showing the request's e-mail), "password" (EditText),
 * "sign_in" (Button). Sign in calls WelcomeFragment.Listener.onAccountLogin.
 */
public class EnterPasswordFragment extends Fragment
{
	public static EnterPasswordFragment newInstance(DaySmartAccountRequest request)
	{
		EnterPasswordFragment fragment = new EnterPasswordFragment();
		Bundle args = new Bundle();
		args.putParcelable("request", request);
		fragment.setArguments(args);
		return fragment;
	}

	public DaySmartAccountRequest getRequest()
	{
		// Falls back to a request with an empty e-mail when the arguments or the parcel are
		// missing, so callers never get null and the label shows an empty string.
		DaySmartAccountRequest request = getArguments() != null
				? (DaySmartAccountRequest) getArguments().getParcelable("request") : null;
		return request != null ? request : new DaySmartAccountRequest("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "email", getRequest().getEmail());

		final EditText password = Forms.field(layout, "password", "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		Forms.button(layout, "sign_in", "Sign in", v ->
		{
			DaySmartAccountRequest request = getRequest();
			// The password is taken untrimmed, unlike the e-mail fields in these forms, so leading
			// or trailing spaces become part of it.
			request.setPassword(password.getText().toString());
			((WelcomeFragment.Listener) requireActivity()).onAccountLogin(request);
		});

		return layout;
	}
}

package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.login.DaySmartAccountRequest;
import com.dsi.v2.bll.login.NewAccount;

/**
 * Shown after an account is created.
 * View tags: "welcome" (TextView "Welcome, first name"), "get_started" (Button).
 */
public class WelcomeFragment extends Fragment
{
	public interface Listener
	{
		/** Signs in with an account's e-mail and password (also used by EnterPasswordFragment). */
		void onAccountLogin(DaySmartAccountRequest request);

		/** Pops the sign-up steps, so that only the screen the sign-in leads to shows. */
		void onResetNavigation();
	}

	public static WelcomeFragment newInstance(NewAccount account)
	{
		WelcomeFragment fragment = new WelcomeFragment();
		Bundle args = new Bundle();
		args.putParcelable("account", account);
		fragment.setArguments(args);
		return fragment;
	}

	public NewAccount getAccount()
	{
		NewAccount account = getArguments() != null ? (NewAccount) getArguments().getParcelable("account") : null;
		return account != null ? account : new NewAccount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());

		String firstName = getAccount().getFirstName();
		Forms.text(layout, "welcome", "Welcome, " + (firstName == null ? "" : firstName));

		Forms.button(layout, "get_started", "Get started", v ->
		{
			NewAccount account = getAccount();
			DaySmartAccountRequest request = new DaySmartAccountRequest(account.getEmail());
			request.setPassword(account.getPassword());
			((Listener) requireActivity()).onResetNavigation();
			((Listener) requireActivity()).onAccountLogin(request);
		});

		return layout;
	}
}

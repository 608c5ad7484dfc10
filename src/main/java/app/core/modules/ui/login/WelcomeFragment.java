package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

		/** Declared for Login; no control of these screens calls it. */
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
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		String firstName = getAccount().getFirstName();
		TextView welcome = new TextView(requireContext());
		welcome.setTag("welcome");
		welcome.setText("Welcome, " + (firstName == null ? "" : firstName));
		layout.addView(welcome);

		Button start = new Button(requireContext());
		start.setTag("get_started");
		start.setText("Get started");
		start.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NewAccount account = getAccount();
				DaySmartAccountRequest request = new DaySmartAccountRequest(account.getEmail());
				request.setPassword(account.getPassword());
				((Listener) requireActivity()).onAccountLogin(request);
			}
		});
		layout.addView(start);

		return layout;
	}
}

package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dsi.v2.bll.login.LoginCommand;

/**
 * Shown when the subscription has expired, or while a trial is running.
 * View tags: "message" (TextView), "subscribe", "back_to_sign_in" (Button).
 * Subscribe calls CreateAccountNotActiveFragment.Listener.onOpenUrl; Back to sign in calls
 * IntroTourFragment.Listener.onShowLogin.
 */
public class SubscriptionExpiredFragment extends Fragment
{
	public static final String SUBSCRIBE_URL = "https://www.company.example/subscribe";

	/** The sign-in that led here; kept in memory only (LoginCommand is not Parcelable). */
	private LoginCommand command;

	public static SubscriptionExpiredFragment newInstance(boolean isExpired, LoginCommand command)
	{
		SubscriptionExpiredFragment fragment = new SubscriptionExpiredFragment();
		Bundle args = new Bundle();
		args.putBoolean("is_expired", isExpired);
		fragment.setArguments(args);
		fragment.command = command;
		return fragment;
	}

	public boolean isExpired()
	{
		return getArguments() != null && getArguments().getBoolean("is_expired");
	}

	public LoginCommand getCommand()
	{
		return command;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView message = new TextView(requireContext());
		message.setTag("message");
		message.setText(isExpired()
								? "Your subscription has expired."
								: "Your trial is active. Subscribe to keep using the app.");
		layout.addView(message);

		Button subscribe = new Button(requireContext());
		subscribe.setTag("subscribe");
		subscribe.setText("Subscribe");
		subscribe.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((CreateAccountNotActiveFragment.Listener) requireActivity()).onOpenUrl(SUBSCRIBE_URL);
			}
		});
		layout.addView(subscribe);

		Button back = new Button(requireContext());
		back.setTag("back_to_sign_in");
		back.setText("Back to sign in");
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((IntroTourFragment.Listener) requireActivity()).onShowLogin();
			}
		});
		layout.addView(back);

		return layout;
	}
}

package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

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
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "message", isExpired()
									  ? "Your subscription has expired."
									  : "Your trial is active. Subscribe to keep using the app.");
		Forms.button(layout, "subscribe", "Subscribe",
					 v -> ((CreateAccountNotActiveFragment.Listener) requireActivity()).onOpenUrl(SUBSCRIBE_URL));
		Forms.button(layout, "back_to_sign_in", "Back to sign in", v -> ((IntroTourFragment.Listener) requireActivity()).onShowLogin());
		return layout;
	}
}

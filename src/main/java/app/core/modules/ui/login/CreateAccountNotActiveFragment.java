/*
 * Builds a column with a message and three buttons, each of which casts the hosting activity to
 * Listener and forwards the tap: retry the login, cancel, or open the contact page. The fragment
 * keeps no state of its own.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

/**
 * Shown when the account is not active.
 * View tags: "message" (TextView), "try_again", "cancel", "contact_us" (Button).
 */
public class CreateAccountNotActiveFragment extends Fragment
{
	/**
	 * Passed unchanged to Listener.onOpenUrl by the contact_us button, so the opening itself is
	 * left to the host.
	 */
	public static final String CONTACT_URL = "https://www.company.example/contact";

	public interface Listener
	{
		void onRetryLogin();

		void onCancel();

		/** Opens a web page (also used by SubscriptionExpiredFragment). */
		void onOpenUrl(String url);
	}

	public static CreateAccountNotActiveFragment newInstance()
	{
		return new CreateAccountNotActiveFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "message", "This account is not active.");
		// The cast runs at tap time, so a host that does not implement Listener only fails with a
		// ClassCastException when a button is pressed, not when the view is built.
		Forms.button(layout, "try_again", "Try again", v -> ((Listener) requireActivity()).onRetryLogin());
		Forms.button(layout, "cancel", "Cancel", v -> ((Listener) requireActivity()).onCancel());
		Forms.button(layout, "contact_us", "Contact us", v -> ((Listener) requireActivity()).onOpenUrl(CONTACT_URL));
		return layout;
	}
}

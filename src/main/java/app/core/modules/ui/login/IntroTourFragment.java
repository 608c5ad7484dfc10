/*
 * First-launch screen that routes the user onward. Sign in and Create account go straight to the
 * activity through two different listener interfaces, while Sign up with e-mail embeds an
 * EnterEmailFragment in a container below the buttons. onCreate stores the container's generated
 * view id in the arguments, and both onCreateView and showEnterEmail read that id back. Because
 * the id lives in the arguments, it survives recreation and a restored child is reattached to the
 * same container.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

/**
 * First-launch intro.
 * View tags: "intro" (TextView), "sign_in", "create_account", "sign_up_email" (Button),
 * "email_container" (FrameLayout that holds the child EnterEmailFragment, child tag
 * "EnterEmailFragment").
 */
public class IntroTourFragment extends Fragment
{
	public interface Listener
	{
		void onShowLogin();
	}

	public static IntroTourFragment newInstance()
	{
		IntroTourFragment fragment = new IntroTourFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// newInstance already sets a Bundle; this covers an instance built without it, so the
		// getArguments calls below never see null.
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
		// The child container keeps the same id across recreation so a restored child finds it.
		if (!getArguments().containsKey("container_id"))
		{
			getArguments().putInt("container_id", View.generateViewId());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "intro", "Welcome. Sign in to your account, or create a new one to get started.");
		Forms.button(layout, "sign_in", "Sign in", v -> ((Listener) requireActivity()).onShowLogin());
		Forms.button(layout, "create_account", "Create account", v -> ((LoginFragment.Listener) requireActivity()).onCreateAccount());
		Forms.button(layout, "sign_up_email", "Sign up with e-mail", v -> showEnterEmail());

		FrameLayout emailContainer = new FrameLayout(requireContext());
		emailContainer.setTag("email_container");
		emailContainer.setId(getArguments().getInt("container_id"));
		layout.addView(emailContainer);

		return layout;
	}

	/** Shows an EnterEmailFragment inside this screen, once. */
	public void showEnterEmail()
	{
		// Without this check, repeated taps would stack a fresh child each time. The tag lookup
		// also finds a child that was restored after recreation.
		if (getChildFragmentManager().findFragmentByTag("EnterEmailFragment") != null)
		{
			return;
		}
		getChildFragmentManager().beginTransaction()
								 .replace(getArguments().getInt("container_id"),
										  EnterEmailFragment.newInstance(),
										  "EnterEmailFragment")
								 .commit();
	}
}

package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView intro = new TextView(requireContext());
		intro.setTag("intro");
		intro.setText("Welcome. Sign in to your account, or create a new one to get started.");
		layout.addView(intro);

		Button signIn = new Button(requireContext());
		signIn.setTag("sign_in");
		signIn.setText("Sign in");
		signIn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onShowLogin();
			}
		});
		layout.addView(signIn);

		Button create = new Button(requireContext());
		create.setTag("create_account");
		create.setText("Create account");
		create.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((LoginFragment.Listener) requireActivity()).onCreateAccount();
			}
		});
		layout.addView(create);

		Button signUpEmail = new Button(requireContext());
		signUpEmail.setTag("sign_up_email");
		signUpEmail.setText("Sign up with e-mail");
		signUpEmail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showEnterEmail();
			}
		});
		layout.addView(signUpEmail);

		FrameLayout emailContainer = new FrameLayout(requireContext());
		emailContainer.setTag("email_container");
		emailContainer.setId(getArguments().getInt("container_id"));
		layout.addView(emailContainer);

		return layout;
	}

	/** Shows an EnterEmailFragment inside this screen, once. */
	public void showEnterEmail()
	{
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

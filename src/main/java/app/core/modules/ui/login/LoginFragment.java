package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.AppPreferences;

import com.dsi.v2.bll.login.LoginCommand;

/**
 * The sign-in form.
 * View tags: "email", "password" (EditText), "remember" (CheckBox), "mode_name" (TextView showing
 * the selected server mode), "sign_in", "forgot_password", "create_account", "server_mode" (Button).
 */
public class LoginFragment extends Fragment
{
	public interface Listener
	{
		void onLoginRequested(LoginCommand command);

		void onCreateAccount();

		void onShowModeDialog();
	}

	/** Server mode names by mode number (1..8). */
	private static final String[] MODE_NAMES = {"Public", "Dev", "Stage", "Accept", "Ann", "Ben", "Cal", "Custom"};

	private TextView modeName;

	public static LoginFragment newInstance()
	{
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * Shows the mode's name and uses the mode for the next sign-in. Safe to call before the view
	 * exists or after it is gone.
	 */
	public void setSelectedMode(int mode)
	{
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
		getArguments().putInt("mode", mode);
		if (modeName != null)
		{
			modeName.setText("Server: " + modeName(mode));
		}
	}

	/** The mode the next sign-in uses: the one last set, else the saved one. */
	public int getSelectedMode()
	{
		if (getArguments() != null && getArguments().containsKey("mode"))
		{
			return getArguments().getInt("mode");
		}
		return AppPreferences.loadLoginCommand().getRemoteAccessMode();
	}

	static String modeName(int mode)
	{
		return mode >= 1 && mode <= MODE_NAMES.length ? MODE_NAMES[mode - 1] : String.valueOf(mode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		final EditText email = new EditText(requireContext());
		email.setTag("email");
		email.setHint("E-mail");
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		layout.addView(email);

		final EditText password = new EditText(requireContext());
		password.setTag("password");
		password.setHint("Password");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);

		final CheckBox remember = new CheckBox(requireContext());
		remember.setTag("remember");
		remember.setText("Remember me");
		layout.addView(remember);

		Button signIn = new Button(requireContext());
		signIn.setTag("sign_in");
		signIn.setText("Sign in");
		signIn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String value = email.getText().toString().trim();
				if (!ForgotPasswordFragment.isValidEmail(value))
				{
					((ForgotPasswordFragment.Listener) requireActivity()).onInvalidEmail();
					return;
				}
				LoginCommand command = new LoginCommand(value, password.getText().toString(), remember.isChecked());
				command.setRemoteAccessMode(getSelectedMode());
				((Listener) requireActivity()).onLoginRequested(command);
			}
		});
		layout.addView(signIn);

		Button forgot = new Button(requireContext());
		forgot.setTag("forgot_password");
		forgot.setText("Forgot password");
		forgot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((ForgotPasswordFragment.Listener) requireActivity()).onForgotPassword(email.getText().toString().trim());
			}
		});
		layout.addView(forgot);

		Button create = new Button(requireContext());
		create.setTag("create_account");
		create.setText("Create account");
		create.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onCreateAccount();
			}
		});
		layout.addView(create);

		modeName = new TextView(requireContext());
		modeName.setTag("mode_name");
		modeName.setText("Server: " + modeName(getSelectedMode()));
		layout.addView(modeName);

		Button serverMode = new Button(requireContext());
		serverMode.setTag("server_mode");
		serverMode.setText("Server mode");
		serverMode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onShowModeDialog();
			}
		});
		layout.addView(serverMode);

		return layout;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		modeName = null;
	}
}

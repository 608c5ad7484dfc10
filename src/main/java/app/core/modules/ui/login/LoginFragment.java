/*
 * Sign-in form that builds a LoginCommand from the typed e-mail, the password, the remember flag
 * and the selected server mode, and gives it to the activity through Listener.onLoginRequested.
 * The selected mode is kept in the arguments under "mode" so it survives recreation.
 * setSelectedMode updates both that value and the mode_name label, and getSelectedMode falls back
 * to the mode of the saved login command. The modeName field holds the label only while the view
 * exists and is cleared in onDestroyView, which is why setSelectedMode checks it for null.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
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
		// This is read on every call until a mode is set, so a change to the saved command shows
		// through until then.
		return AppPreferences.loadLoginCommand().getRemoteAccessMode();
	}

	static String modeName(int mode)
	{
		// Modes 1..8 map to array slots 0..7, so 2 gives "Dev" and 8 gives "Custom". Values such
		// as 0, negatives or 9 fall through to the number itself, so 9 shows as "9".
		return mode >= 1 && mode <= MODE_NAMES.length ? MODE_NAMES[mode - 1] : String.valueOf(mode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());

		final EditText email = Forms.field(layout, "email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		final EditText password = Forms.field(layout, "password", "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		final CheckBox remember = new CheckBox(requireContext());
		remember.setTag("remember");
		remember.setText("Remember me");
		layout.addView(remember);

		Forms.button(layout, "sign_in", "Sign in", v ->
		{
			// The e-mail is trimmed and must be non-empty and contain '@' before any command is
			// built. A bad address goes to the activity's
			// ForgotPasswordFragment.Listener.onInvalidEmail instead.
			String value = email.getText().toString().trim();
			if (!ForgotPasswordFragment.isValidEmail(value))
			{
				((ForgotPasswordFragment.Listener) requireActivity()).onInvalidEmail();
				return;
			}
			LoginCommand command = new LoginCommand(value, password.getText().toString(), remember.isChecked());
			// The mode is read at tap time, so a mode chosen after the view was built is still
			// used.
			command.setRemoteAccessMode(getSelectedMode());
			((Listener) requireActivity()).onLoginRequested(command);
		});
		Forms.button(layout, "forgot_password", "Forgot password",
					 v -> ((ForgotPasswordFragment.Listener) requireActivity()).onForgotPassword(email.getText().toString().trim()));
		Forms.button(layout, "create_account", "Create account", v -> ((Listener) requireActivity()).onCreateAccount());

		modeName = Forms.text(layout, "mode_name", "Server: " + modeName(getSelectedMode()));

		Forms.button(layout, "server_mode", "Server mode", v -> ((Listener) requireActivity()).onShowModeDialog());

		return layout;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		modeName = null;
	}
}

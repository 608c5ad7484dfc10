/*
 * Small dialog with two buttons. Forgot password sends an empty e-mail string to the host's
 * ForgotPasswordFragment.Listener and then closes the dialog. Close only dismisses it.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * Quick-login options.
 * View tags: "forgot_password" (calls ForgotPasswordFragment.Listener.onForgotPassword("") and
 * closes), "close" (Button).
 */
public class UserOptionsDialog extends DialogFragment
{
	/**
	 * DialogFragment needs a public no-argument constructor so the framework can recreate the
	 * dialog.
	 */
	public UserOptionsDialog()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.button(layout, "forgot_password", "Forgot password", v ->
		{
			((ForgotPasswordFragment.Listener) requireActivity()).onForgotPassword("");
			// Runs after the host call, so the dialog closes whatever the host does in response.
			dismiss();
		});
		Forms.button(layout, "close", "Close", v -> dismiss());
		return layout;
	}
}

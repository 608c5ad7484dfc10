/*
 * Progress screen with a fixed message and a spinner. It has no buttons, keeps no state and calls
 * nothing on the activity, so it stays until the host replaces it.
 */
package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

/**
 * Shown while a saved sign-in runs.
 * View tags: "message" (TextView "Signing in…"), "progress" (indeterminate ProgressBar).
 */
public class LoginSplashFragment extends Fragment
{
	public static LoginSplashFragment newInstance()
	{
		return new LoginSplashFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "message", "Signing in\u2026");

		ProgressBar progress = new ProgressBar(requireContext());
		progress.setTag("progress");
		// Indeterminate mode shows ongoing work without a fraction, since nothing here reports how
		// far the sign-in has got.
		progress.setIndeterminate(true);
		layout.addView(progress);

		return layout;
	}
}

package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView message = new TextView(requireContext());
		message.setTag("message");
		message.setText("Signing in\u2026");
		layout.addView(message);

		ProgressBar progress = new ProgressBar(requireContext());
		progress.setTag("progress");
		progress.setIndeterminate(true);
		layout.addView(progress);

		return layout;
	}
}

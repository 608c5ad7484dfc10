package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Quick-login options.
 * View tags: "forgot_password" (calls ForgotPasswordFragment.Listener.onForgotPassword("") and
 * closes), "close" (Button).
 */
public class UserOptionsDialog extends DialogFragment
{
	public UserOptionsDialog()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		Button forgot = new Button(requireContext());
		forgot.setTag("forgot_password");
		forgot.setText("Forgot password");
		forgot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((ForgotPasswordFragment.Listener) requireActivity()).onForgotPassword("");
				dismiss();
			}
		});
		layout.addView(forgot);

		Button close = new Button(requireContext());
		close.setTag("close");
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		layout.addView(close);

		return layout;
	}
}

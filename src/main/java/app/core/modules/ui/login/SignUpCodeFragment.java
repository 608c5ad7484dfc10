package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Asks for the sign-up code that was e-mailed.
 * View tags: "code" (EditText), "continue", "send_new_code" (Button).
 * The code typed here is not handed on: onCreateAccount() takes no value.
 */
public class SignUpCodeFragment extends Fragment
{
	public interface Listener
	{
		void onRequestSignUpCode();
	}

	public static SignUpCodeFragment newInstance()
	{
		return new SignUpCodeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView text = new TextView(requireContext());
		text.setText("Enter the sign-up code we sent you");
		layout.addView(text);

		EditText code = new EditText(requireContext());
		code.setTag("code");
		code.setHint("Sign-up code");
		code.setInputType(InputType.TYPE_CLASS_NUMBER);
		layout.addView(code);

		Button next = new Button(requireContext());
		next.setTag("continue");
		next.setText("Continue");
		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((LoginFragment.Listener) requireActivity()).onCreateAccount();
			}
		});
		layout.addView(next);

		Button resend = new Button(requireContext());
		resend.setTag("send_new_code");
		resend.setText("Send a new code");
		resend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onRequestSignUpCode();
			}
		});
		layout.addView(resend);

		return layout;
	}
}

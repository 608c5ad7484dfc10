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

import com.dsi.v2.bll.login.DaySmartAccountRequest;

/**
 * Asks for the password of an existing account found during sign-up.
 * View tags: "email" (TextView showing the request's e-mail), "password" (EditText),
 * "sign_in" (Button). Sign in calls WelcomeFragment.Listener.onAccountLogin.
 */
public class EnterPasswordFragment extends Fragment
{
	public static EnterPasswordFragment newInstance(DaySmartAccountRequest request)
	{
		EnterPasswordFragment fragment = new EnterPasswordFragment();
		Bundle args = new Bundle();
		args.putParcelable("request", request);
		fragment.setArguments(args);
		return fragment;
	}

	public DaySmartAccountRequest getRequest()
	{
		DaySmartAccountRequest request = getArguments() != null
				? (DaySmartAccountRequest) getArguments().getParcelable("request") : null;
		return request != null ? request : new DaySmartAccountRequest("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView email = new TextView(requireContext());
		email.setTag("email");
		email.setText(getRequest().getEmail());
		layout.addView(email);

		final EditText password = new EditText(requireContext());
		password.setTag("password");
		password.setHint("Password");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);

		Button signIn = new Button(requireContext());
		signIn.setTag("sign_in");
		signIn.setText("Sign in");
		signIn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DaySmartAccountRequest request = getRequest();
				request.setPassword(password.getText().toString());
				((WelcomeFragment.Listener) requireActivity()).onAccountLogin(request);
			}
		});
		layout.addView(signIn);

		return layout;
	}
}

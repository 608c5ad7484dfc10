package app.core.modules.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.core.modules.ui.login.requests.LoginCommandRequest;
import app.data.realm.AppQueries;
import app.prefs.AppPreferences;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.login.LoginCommand;

/**
 * Signs the chosen employee in.
 * View tags: "avatar" (ImageView carrying the caller's transition name), "name" (TextView),
 * "password" (EditText), "sign_in", "forgot_password", "switch_user" (Button).
 * Sign in sends the employee's e-mail and the typed password to the back end; the host hears the
 * outcome as for any sign-in (a success opens the main screen). Forgot password calls
 * ForgotPasswordFragment.Listener.onForgotPassword("").
 */
public class QuickLoginFragment extends Fragment
{
	public interface Listener
	{
		void onSelectUserRequested();
	}

	/** Kept in memory; EmployeeSimple is not Parcelable, so the arguments hold its id, name and avatar. */
	private EmployeeSimple employee;

	public static QuickLoginFragment newInstance(EmployeeSimple employee, String transitionName)
	{
		QuickLoginFragment fragment = new QuickLoginFragment();
		Bundle args = new Bundle();
		if (employee != null)
		{
			args.putInt("employee_id", employee.getId());
			args.putString("employee_name", employee.getName());
			args.putInt("avatar_id", employee.getAvatarId());
		}
		args.putString("transition_name", transitionName);
		fragment.setArguments(args);
		fragment.employee = employee;
		return fragment;
	}

	/** The employee passed in; after recreation one rebuilt from the id in the arguments. */
	public EmployeeSimple getEmployee()
	{
		if (employee == null && getArguments() != null && getArguments().containsKey("employee_id"))
		{
			employee = new EmployeeSimple(getArguments().getInt("employee_id"));
		}
		return employee;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		int size = (int) (64 * density);

		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);

		ImageView avatar = new ImageView(requireContext());
		avatar.setTag("avatar");
		avatar.setImageDrawable(new ColorDrawable(ChangeAvatarFragment.avatarColor(args.getInt("avatar_id"))));
		if (args.getString("transition_name") != null)
		{
			ViewCompat.setTransitionName(avatar, args.getString("transition_name"));
		}
		layout.addView(avatar, new LinearLayout.LayoutParams(size, size));

		TextView name = new TextView(requireContext());
		name.setTag("name");
		String employeeName = args.getString("employee_name");
		name.setText(employeeName == null ? "" : employeeName);
		layout.addView(name);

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
				HostActivity host = (HostActivity) requireActivity();
				String email = null;
				for (Employee stored : AppQueries.getEmployees(host.getDatabase()))
				{
					if (stored.getId() == getEmployee().getId())
					{
						email = stored.getEmailAddress();
					}
				}
				LoginCommand saved = AppPreferences.loadLoginCommand();
				LoginCommand command = new LoginCommand(email, password.getText().toString(), saved.isRemembered());
				command.setRemoteAccessMode(saved.getRemoteAccessMode());
				host.startRequest(LoginCommandRequest.create(command));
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
				((ForgotPasswordFragment.Listener) requireActivity()).onForgotPassword("");
			}
		});
		layout.addView(forgot);

		Button switchUser = new Button(requireContext());
		switchUser.setTag("switch_user");
		switchUser.setText("Switch user");
		switchUser.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onSelectUserRequested();
			}
		});
		layout.addView(switchUser);

		return layout;
	}
}

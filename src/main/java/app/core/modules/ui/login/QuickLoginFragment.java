package app.core.modules.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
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
		int size = (int) (64 * getResources().getDisplayMetrics().density);

		LinearLayout layout = Forms.column(requireContext());

		ImageView avatar = new ImageView(requireContext());
		avatar.setTag("avatar");
		avatar.setImageDrawable(new ColorDrawable(ChangeAvatarFragment.avatarColor(args.getInt("avatar_id"))));
		if (args.getString("transition_name") != null)
		{
			ViewCompat.setTransitionName(avatar, args.getString("transition_name"));
		}
		layout.addView(avatar, new LinearLayout.LayoutParams(size, size));

		String employeeName = args.getString("employee_name");
		Forms.text(layout, "name", employeeName == null ? "" : employeeName);

		final EditText password = Forms.field(layout, "password", "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		Forms.button(layout, "sign_in", "Sign in", v ->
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
		});
		Forms.button(layout, "forgot_password", "Forgot password", v -> ((ForgotPasswordFragment.Listener) requireActivity()).onForgotPassword(""));
		Forms.button(layout, "switch_user", "Switch user", v -> ((Listener) requireActivity()).onSelectUserRequested());

		return layout;
	}
}

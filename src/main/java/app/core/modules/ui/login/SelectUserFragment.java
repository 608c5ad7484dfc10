/*
 * Lists the stored employees as tappable rows, each with a coloured avatar square and a name. A
 * tap passes the row's avatar view and an EmployeeSimple to the activity's
 * Listener.onEmployeeTapped. Edit mode is only a flag in the arguments: setEditMode records it and
 * notifies the activity, and the rows do not change with it. refresh rebuilds every row and needs
 * the list field, which exists only between onCreateView and onDestroyView.
 */
package app.core.modules.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeeSimple;

/**
 * Lists the employees to choose who signs in.
 * View tags: per row i (0-based, in AppQueries.getEmployees order) "employee_i" (the clickable row),
 * "employee_avatar_i" (ImageView, transition name "avatar_<employee id>"), "employee_name_i"
 * (TextView). Tapping a row calls onEmployeeTapped(avatar, new EmployeeSimple(employee), null);
 * the host decides what edit mode does with it.
 */
public class SelectUserFragment extends Fragment
{
	public interface Listener
	{
		void onEmployeeTapped(ImageView avatarView, EmployeeSimple employee, PhotoCaptureFragment photoFragment);

		void onEditEnabled();

		void onEditDisabled();
	}

	/**
	 * This is the column inside the ScrollView. It is null outside the view's lifetime, which
	 * turns refresh into a no-op then.
	 */
	private LinearLayout list;

	public static SelectUserFragment newInstance(boolean editMode)
	{
		SelectUserFragment fragment = new SelectUserFragment();
		Bundle args = new Bundle();
		args.putBoolean("edit_mode", editMode);
		fragment.setArguments(args);
		return fragment;
	}

	public boolean isEditMode()
	{
		return getArguments() != null && getArguments().getBoolean("edit_mode");
	}

	/** Turns edit mode on or off and tells the activity (onEditEnabled / onEditDisabled). */
	public void setEditMode(boolean editMode)
	{
		// Without arguments the flag is not stored but the activity is still told, so isEditMode
		// keeps returning false.
		if (getArguments() != null)
		{
			getArguments().putBoolean("edit_mode", editMode);
		}
		// The instanceof check also covers a detached fragment, where getActivity is null; in that
		// case no callback is made.
		if (getActivity() instanceof Listener)
		{
			if (editMode)
			{
				((Listener) getActivity()).onEditEnabled();
			}
			else
			{
				((Listener) getActivity()).onEditDisabled();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ScrollView scroll = new ScrollView(requireContext());
		list = Forms.column(requireContext());
		scroll.addView(list);
		refresh();
		return scroll;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		list = null;
	}

	/** Reloads the employees from the database. */
	public void refresh()
	{
		// refresh is public, so it can run before the view exists or after it is gone; this guard
		// skips those cases.
		if (list == null || getActivity() == null)
		{
			return;
		}
		// Rows are rebuilt from scratch, so the employee_0, employee_1, ... tags follow the
		// current query order.
		list.removeAllViews();

		float density = getResources().getDisplayMetrics().density;
		// A 48 dp avatar and an 8 dp gap are converted to pixels; at density 2.0 that gives 96 px
		// and 16 px.
		int size = (int) (48 * density);
		int gap = (int) (8 * density);

		List<Employee> employees = AppQueries.getEmployees(((HostActivity) getActivity()).getDatabase());
		if (employees == null)
		{
			return;
		}
		for (int i = 0; i < employees.size(); i++)
		{
			Employee employee = employees.get(i);
			final EmployeeSimple simple = new EmployeeSimple(employee);

			LinearLayout row = new LinearLayout(requireContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setTag("employee_" + i);

			final ImageView avatar = new ImageView(requireContext());
			avatar.setTag("employee_avatar_" + i);
			avatar.setImageDrawable(new ColorDrawable(ChangeAvatarFragment.avatarColor(simple.getAvatarId())));
			// The transition name is keyed by employee id, not row index, so it stays the same
			// when the order changes.
			ViewCompat.setTransitionName(avatar, "avatar_" + employee.getId());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(0, gap, gap, gap);
			row.addView(avatar, params);

			TextView name = new TextView(requireContext());
			name.setTag("employee_name_" + i);
			name.setText(employee.getName());
			row.addView(name);

			// Each row's click captures its own final avatar and simple, so it reports its own
			// employee. The photo fragment argument is always null here.
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					((Listener) requireActivity()).onEmployeeTapped(avatar, simple, null);
				}
			});
			list.addView(row);
		}
	}
}

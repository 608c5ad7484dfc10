package app.core.modules.ui.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.employees.EmployeeAvatar;
import com.dsi.v2.bll.employees.EmployeeSimple;

/**
 * Picks one of six avatars (plain coloured squares).
 * View tags: "avatar_0".."avatar_5" (ImageView; the selected one is isSelected() and fully
 * opaque, the others half transparent), "save" (Button).
 * Tapping an avatar calls AvatarPickerDialog.Listener.onAvatarSelected(position) on the activity and
 * marks it; Save calls onAvatarChosen(new EmployeeAvatar(position), employee) with the employee
 * given to setEmployee (Save only dismisses when no employee was set).
 */
public class ChangeAvatarFragment extends DialogFragment
{
	public static final int AVATAR_COUNT = 6;

	private static final int[] AVATAR_COLORS = {
			Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0xFD, 0xD8, 0x35),
			Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x8E, 0x24, 0xAA)};

	private EmployeeSimple employee;
	private final ImageView[] avatars = new ImageView[AVATAR_COUNT];

	public static ChangeAvatarFragment newInstance(int avatarId)
	{
		ChangeAvatarFragment fragment = new ChangeAvatarFragment();
		Bundle args = new Bundle();
		args.putInt("avatar_id", avatarId);
		fragment.setArguments(args);
		return fragment;
	}

	/** The colour shown for an avatar id (ids outside 0..5 wrap). */
	public static int avatarColor(int avatarId)
	{
		return AVATAR_COLORS[Math.floorMod(avatarId, AVATAR_COUNT)];
	}

	/** The employee whose avatar Save reports. Its id is kept in the arguments for recreation. */
	public ChangeAvatarFragment setEmployee(EmployeeSimple employee)
	{
		this.employee = employee;
		if (getArguments() != null && employee != null)
		{
			getArguments().putInt("employee_id", employee.getId());
		}
		return this;
	}

	public EmployeeSimple getEmployee()
	{
		if (employee == null && getArguments() != null && getArguments().containsKey("employee_id"))
		{
			employee = new EmployeeSimple(getArguments().getInt("employee_id"));
		}
		return employee;
	}

	public int getSelectedAvatar()
	{
		return getArguments() != null ? getArguments().getInt("avatar_id") : 0;
	}

	/** Marks the avatar at position as the chosen one. */
	public void setSelectedAvatar(int position)
	{
		if (getArguments() != null)
		{
			getArguments().putInt("avatar_id", position);
		}
		for (int i = 0; i < AVATAR_COUNT; i++)
		{
			if (avatars[i] != null)
			{
				avatars[i].setSelected(i == position);
				avatars[i].setAlpha(i == position ? 1f : 0.4f);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		float density = getResources().getDisplayMetrics().density;
		int size = (int) (40 * density);
		int gap = (int) (4 * density);

		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Choose an avatar");

		LinearLayout row = new LinearLayout(requireContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < AVATAR_COUNT; i++)
		{
			final int position = i;
			ImageView avatar = new ImageView(requireContext());
			avatar.setTag("avatar_" + i);
			avatar.setImageDrawable(new ColorDrawable(avatarColor(i)));
			avatar.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					((AvatarPickerDialog.Listener) requireActivity()).onAvatarSelected(position);
					setSelectedAvatar(position);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(gap, gap, gap, gap);
			row.addView(avatar, params);
			avatars[i] = avatar;
		}
		layout.addView(row);

		Forms.button(layout, "save", "Save", v ->
		{
			EmployeeSimple chosenFor = getEmployee();
			if (chosenFor != null)
			{
				// The host dismisses this dialog itself in onAvatarChosen.
				((AvatarPickerDialog.Listener) requireActivity()).onAvatarChosen(new EmployeeAvatar(getSelectedAvatar()), chosenFor);
			}
			if (isAdded())
			{
				dismissAllowingStateLoss();
			}
		});

		setSelectedAvatar(getSelectedAvatar());
		return layout;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		for (int i = 0; i < AVATAR_COUNT; i++)
		{
			avatars[i] = null;
		}
	}
}

package app.core.modules.ui.login;

import com.dsi.v2.bll.employees.EmployeeAvatar;
import com.dsi.v2.bll.employees.EmployeeSimple;

/**
 * Holds the avatar-picking callbacks that ChangeAvatarFragment calls on its activity. There is no
 * screen of this name; ChangeAvatarFragment is the picker.
 */
public final class AvatarPickerDialog
{
	private AvatarPickerDialog()
	{
	}

	public interface Listener
	{
		/** An avatar was tapped (position 0..5); the host marks it with ChangeAvatarFragment.setSelectedAvatar. */
		void onAvatarSelected(int position);

		/** Save was tapped: the chosen avatar for the employee. */
		void onAvatarChosen(EmployeeAvatar avatarType, EmployeeSimple origEmployee);
	}
}

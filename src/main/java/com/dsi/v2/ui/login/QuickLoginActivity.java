/*
 * Lets a device that is already logged in pick or confirm an employee before entering the main
 * screen. On first creation it reads optional ticket and notification extras. It then shows the
 * user picker when the database holds several employees, and otherwise the quick-login form for
 * the current employee. Tapping an employee opens the avatar dialog in edit mode, or otherwise
 * moves to the quick-login form with a shared-element transition. The four toolbar buttons are
 * wired in setupActionBar and shown or hidden by the edit callbacks.
 */
package com.dsi.v2.ui.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionInflater;

import app.core.ResourceColors;
import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.prefs.AppPreferences;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;
import app.core.modules.ui.dialogs.DialogUtils;
import app.core.modules.ui.login.AvatarPickerDialog;
import app.core.modules.ui.login.ChangeAvatarFragment;
import app.core.modules.ui.login.ForgotPasswordFragment;
import app.core.modules.ui.login.LoginFlowFragment;
import app.core.modules.ui.login.QuickLoginFragment;
import app.core.modules.ui.login.SelectUserFragment;
import app.core.modules.ui.login.UserOptionsDialog;
import app.core.modules.ui.login.requests.LogoutRequest;
import app.core.modules.ui.login.requests.ResetPasswordRequest;

import com.dsi.v2.bll.employees.EmployeeAvatar;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.login.LoginCommand;
import com.dsi.v2.ui.home.MainActivity;
import com.dsi.v2.ui.login.commands.ResetPasswordCommand;

public class QuickLoginActivity extends HostActivity implements QuickLoginFragment.Listener,
																SelectUserFragment.Listener,
																LoginFlowFragment.Listener,
																View.OnClickListener,
																ForgotPasswordFragment.Listener,
																AvatarPickerDialog.Listener
{

	public SelectUserFragment selectUserFragment;
	public static String selectUserTag = "select_user";

	public static String userOptionsTag = "user_options";

	public static String changeAvatarTag = "change_avatar";
	public ChangeAvatarFragment changeAvatarFragment;

	public QuickLoginFragment quickLoginFragment;
	public static String quickLoginTag = "quick_login";

	/**
	 * Changed only by the onEdit callbacks, not by setEditMode. It survives recreation through the
	 * saved state and decides what onEmployeeTapped does.
	 */
	public boolean editMode;
	/**
	 * Zero means no ticket; a nonzero value makes openMainScreen pass the ticket and the
	 * notification option on.
	 */
	public int ticketId;
	public int notificationOption;
	public Button logoutButton;
	public Button optionsButton;
	public Button editButton;
	public Button editDoneButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(ResourceLayouts.fragment_base);

		// Fills the four button fields; when there is no action bar they stay null.
		setupActionBar();

		// Intent extras are read only on first creation. editMode, the ticket id and the
		// notification option are restored from the saved state.
		if (savedInstanceState == null)
		{
			if(getIntent() != null && getIntent().getExtras() != null)
			{
				if (getIntent().getExtras().containsKey("request_option"))
				{
					notificationOption = getIntent().getExtras().getInt("request_option", 0);
				}
				if (getIntent().getExtras().containsKey("ticket_id"))
				{
					ticketId = getIntent().getExtras().getInt("ticket_id", 0);
				}
			}

			// With a single employee the picker is skipped, and the current employee goes straight
			// to quick login with no transition name.
			if (AppQueries.hasMultipleEmployees(getDatabase()))
			{
				selectUserFragment = SelectUserFragment.newInstance(editMode);

				getSupportFragmentManager().beginTransaction()
										   .replace(ResourceIds.fragment_container, selectUserFragment, selectUserTag)
										   .commit();
			}
			else
			{
				quickLoginFragment = QuickLoginFragment.newInstance(new EmployeeSimple(getCurrentEmployee()), null);

				getSupportFragmentManager().beginTransaction()
										   .replace(ResourceIds.fragment_container,
													quickLoginFragment,
													quickLoginTag)
										   .commit();
			}
		}
		else
		{
			quickLoginFragment = (QuickLoginFragment) getSupportFragmentManager().findFragmentByTag(quickLoginTag);
			changeAvatarFragment = (ChangeAvatarFragment) getSupportFragmentManager().findFragmentByTag(changeAvatarTag);
			selectUserFragment = (SelectUserFragment) getSupportFragmentManager().findFragmentByTag(selectUserTag);

			// Same keys that onSaveInstanceState writes.
			editMode = savedInstanceState.getBoolean("edit_mode");
			ticketId = savedInstanceState.getInt("ticket_id");
			notificationOption = savedInstanceState.getInt("request_option");
		}

		applyToolbarStyle();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("edit_mode", editMode);
		outState.putInt("ticket_id", ticketId);
		outState.putInt("request_option", notificationOption);
	}

	/**
	 * These login-outcome callbacks need no handling in this activity and do nothing.
	 */
	@Override
	public void onSessionExpired()
	{
	}

	@Override
	public void onReturnToLogin()
	{
	}

	@Override
	public void onSubscriptionExpired(LoginCommand command)
	{
	}

	@Override
	public void onSubscriptionNotExpired(LoginCommand command)
	{
	}

	@Override
	public void onNotActive(LoginCommand command)
	{
	}

	/**
	 * Back is consumed without calling super, so it never leaves this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}

	@Override
	public void onForgotPassword(String userEmail)
	{
		ForgotPasswordFragment fragment = ForgotPasswordFragment.newInstance(userEmail);
		showDialog(fragment, "ForgotPassword");
	}

	@Override
	public void onResetPassword(String userEmail)
	{
		startRequest(ResetPasswordRequest.create(new ResetPasswordCommand(userEmail)));
	}

	@Override
	public void onPasswordResetSent()
	{
		DialogUtils.showMessage("Please check your e-mail for instructions on resetting your password",
					  "Message Successfully Sent",
					  getSupportFragmentManager());
	}

	@Override
	public void onSelectUserRequested()
	{
		selectUserFragment = SelectUserFragment.newInstance(editMode);

		showFragment(selectUserFragment, selectUserTag, true);
	}

	@Override
	public void openMainScreen()
	{
		// The flag is cleared first, so a later automatic login in Login opens MainActivity
		// directly instead of coming back here.
		AppPreferences.setWasRequiredToLoginToSelectUser(false);

		// With a ticket, a plain MainActivity starts without animation, followed by a second one
		// carrying notification_option and ticket_id. Without a ticket, one MainActivity starts
		// with justLoggedIn. Unlike Login, no task-clearing flags are set.
		if (ticketId != 0)
		{
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			startActivity(mainIntent);

			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("notification_option", notificationOption);
			i.putExtra("ticket_id", ticketId);
			startActivity(i);
			finish();
		}
		else
		{
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.putExtra("justLoggedIn", true);
			startActivity(mainIntent);
			finish();
		}
	}

	@Override
	public void onEmployeeTapped(final ImageView avatarView,
								 final EmployeeSimple employee,
								 final PhotoCaptureFragment photoFragment)
	{
		// In edit mode any open avatar dialog is dismissed first, so only one stays open for the
		// tapped employee.
		if(editMode)
		{
			dismissDialog(changeAvatarTag);

			showDialog(ChangeAvatarFragment.newInstance(employee.getAvatarId()).setEmployee(employee), changeAvatarTag);
		}
		else
		{
			quickLoginFragment = QuickLoginFragment.newInstance(employee,
																ViewCompat.getTransitionName(avatarView));

			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			// The avatar's transition name links it to the matching view in the new fragment, so
			// the avatar moves between the two screens.
			quickLoginFragment.setSharedElementEnterTransition(TransitionInflater.from(this)
																	  .inflateTransition(android.R.transition.move));

			// delay the shared element transition to allow the fadeout of the employee selection
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					transaction.addSharedElement(avatarView, ViewCompat.getTransitionName(avatarView));
					transaction.replace(ResourceIds.fragment_container, quickLoginFragment, quickLoginTag)
							   .commitAllowingStateLoss();
				}
			}, 100);

			// Edit controls are hidden for the quick-login form, and only the options button stays
			// visible.
			editDoneButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			optionsButton.setVisibility(View.VISIBLE);

			// quick login fragment will call openMainScreen()
		}
	}

	@Override
	public void onAvatarSelected(int position)
	{
		// Looked up by tag each time, because the dialog may have been recreated since the field
		// was last set.
		changeAvatarFragment = (ChangeAvatarFragment) getSupportFragmentManager().findFragmentByTag(changeAvatarTag);

		if (changeAvatarFragment != null && changeAvatarFragment.isAdded())
		{
			changeAvatarFragment.setSelectedAvatar(position);
		}
	}

	@Override
	public void onAvatarChosen(EmployeeAvatar avatarType, EmployeeSimple origEmployee)
	{
		// The employee is re-read by id so the stored record takes the new avatar id. The picker
		// is then refreshed if it is attached.
		EmployeeSimple employee = AppQueries.getEmployee(origEmployee.getId(), getDatabase());

		employee.setAvatarId(avatarType.getId());
		AppQueries.saveEmployee(employee, getDatabase());
		dismissDialog(changeAvatarTag);

		if (selectUserFragment != null && selectUserFragment.isAdded())
		{
			selectUserFragment.refresh();
		}
	}

	@Override
	public void onInvalidEmail()
	{
		DialogUtils.showMessage("Please enter a valid e-mail address",
					  "Invalid e-mail",
					  getSupportFragmentManager());
	}

	/**
	 * Only forwards the flag to the picker, when one exists; the editMode field and the buttons
	 * are updated by the onEdit callbacks.
	 */
	public final void setEditMode(boolean editMode)
	{
		if(selectUserFragment != null)
		{
			selectUserFragment.setEditMode(editMode);
		}
	}

	public void applyToolbarStyle()
	{
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, ResourceColors.quick_login_toolbar_color)));

		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, ResourceColors.quick_login_status_bar_color));
	}

	public void setupActionBar()
	{
		ActionBar mActionBar = getSupportActionBar();

		if(mActionBar != null)
		{
			setToolbarLayout(ResourceLayouts.quick_login_tool_bar);

			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
												 | ActionBar.DISPLAY_SHOW_HOME);

			logoutButton = mActionBar.getCustomView()
											 .findViewById(ResourceIds.QuickLoginLogoutButton);
			optionsButton = mActionBar.getCustomView()
											  .findViewById(ResourceIds.QuickLoginOptionsButton);
			editButton = mActionBar.getCustomView()
										   .findViewById(ResourceIds.QuickLoginEditButton);
			editDoneButton = mActionBar.getCustomView()
											   .findViewById(ResourceIds.QuickLoginEditDoneButton);

			logoutButton.setOnClickListener(this);
			optionsButton.setOnClickListener(this);
			editButton.setOnClickListener(this);
			editDoneButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Logout starts a LogoutRequest, options opens the user options dialog, and edit and done
		// only forward to setEditMode.
		if(v == logoutButton)
		{
			startRequest(new LogoutRequest());
		}

		if(v == optionsButton)
		{
			UserOptionsDialog dialog = new UserOptionsDialog();
			showDialog(dialog, userOptionsTag);
		}

		if(v == editButton)
		{
			setEditMode(true);
		}

		if(v == editDoneButton)
		{
			setEditMode(false);
		}
	}

	@Override
	public void onEditEnabled()
	{
		// In edit mode only the done button is visible.
		editButton.setVisibility(View.GONE);
		optionsButton.setVisibility(View.GONE);
		editDoneButton.setVisibility(View.VISIBLE);

		editMode = true;
	}

	@Override
	public void onEditDisabledNoEdit()
	{
		// Leaves edit mode with the edit button hidden; onEditDisabled below shows it again.
		editButton.setVisibility(View.GONE);
		optionsButton.setVisibility(View.VISIBLE);
		editDoneButton.setVisibility(View.GONE);

		editMode = false;
	}

	@Override
	public void onEditDisabled()
	{
		editButton.setVisibility(View.VISIBLE);
		optionsButton.setVisibility(View.VISIBLE);
		editDoneButton.setVisibility(View.GONE);

		editMode = false;
	}
}

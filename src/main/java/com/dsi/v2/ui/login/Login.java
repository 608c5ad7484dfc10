/*
 * Hosts the pre-login flow. On a fresh start it checks for Play services and, if they are present,
 * fetches a Firebase push token on a background task. routeToStartScreen then chooses one of three
 * screens: a splash with automatic login, the intro tour, or the login form. Fragments and dialogs
 * call back through the implemented Listener interfaces. The activity responds by swapping
 * fragments in ResourceIds.fragment_container or by handing requests to startRequest. The
 * create-account steps pass one NewAccount draft along, and openMainScreen ends the flow by moving
 * to QuickLoginActivity or MainActivity and clearing the task.
 */
package com.dsi.v2.ui.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.core.ResourceBooleans;
import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.core.modules.data.api.ApiClient;
import app.prefs.AppDefaults;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.core.modules.ui.dialogs.DialogUtils;
import app.core.modules.ui.dialogs.ListDialogFragment;
import app.core.modules.ui.imports.views.ImportStatusFragment;
import app.core.modules.ui.login.CreateAccountNotActiveFragment;
import app.core.modules.ui.login.CustomModeDialog;
import app.core.modules.ui.login.EnterEmailFragment;
import app.core.modules.ui.login.EnterPasswordFragment;
import app.core.modules.ui.login.ForgotPasswordFragment;
import app.core.modules.ui.login.IntroTourFragment;
import app.core.modules.ui.login.LoginFragment;
import app.core.modules.ui.login.LoginSplashFragment;
import app.core.modules.ui.login.RequestSignUpCodeDialog;
import app.core.modules.ui.login.SignUpCodeFragment;
import app.core.modules.ui.login.Step1Fragment;
import app.core.modules.ui.login.Step2Fragment;
import app.core.modules.ui.login.Step3Fragment;
import app.core.modules.ui.login.Step4Fragment;
import app.core.modules.ui.login.SubscriptionExpiredFragment;
import app.core.modules.ui.login.WelcomeFragment;
import app.core.modules.ui.login.requests.ApiUrlRequest;
import app.core.modules.ui.login.requests.CreateUserAccountRequest;
import app.core.modules.ui.login.requests.LoginCommandRequest;
import app.core.modules.ui.login.requests.ResetPasswordRequest;
import app.core.modules.ui.login.requests.SignUpRequest;
import app.core.modules.ui.pos.setup.PosSetupFragment;
import app.core.modules.ui.summary.views.SetupSummaryFragment;

import com.dsi.v2.bll.login.DaySmartAccountRequest;
import com.dsi.v2.bll.login.LoginCommand;
import com.dsi.v2.bll.login.NewAccount;
import com.dsi.v2.ui.application.WebViewActivity;
import com.dsi.v2.ui.application.commands.BaseStringCommand;
import com.dsi.v2.ui.home.MainActivity;
import com.dsi.v2.ui.login.commands.CreateUserAccountCommand;
import com.dsi.v2.ui.login.commands.ResetPasswordCommand;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class Login extends HostActivity implements LoginFragment.Listener,
												   ForgotPasswordFragment.Listener,
												   ListDialogFragment.Listener,
												   CustomModeDialog.Listener,
												   SignUpCodeFragment.Listener,
												   IntroTourFragment.Listener,
												   CreateAccountNotActiveFragment.Listener,
												   EnterEmailFragment.Listener,
												   WelcomeFragment.Listener
{
	/**
	 * Set only by the success callback in fetchPushToken, which also stores it in AppPreferences.
	 * It stays null until then, and it is never fetched when Play services are missing.
	 */
	public String pushToken;
	public LoginSplashFragment splashFragment;
	public LoginFragment loginFragment;
	public IntroTourFragment introTourFragment;
	public SubscriptionExpiredFragment subscriptionExpiredFragment;

	/**
	 * Shared draft for the create-account steps. Each step callback replaces it with the instance
	 * the step hands back, and onCreateUserAccount and onAccountCreated read it.
	 */
	public NewAccount newAccount;

	public Step1Fragment step1Fragment;
	public Step2Fragment step2Fragment;
	public Step3Fragment step3Fragment;
	public Step4Fragment step4Fragment;
	public EnterPasswordFragment enterPasswordFragment;
	public SignUpCodeFragment signUpCodeFragment;
	public CreateAccountNotActiveFragment notActiveFragment;

	public WelcomeFragment welcomeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(ResourceLayouts.fragment_base);

		// Phones are locked to portrait, while tablets keep the default orientation.
		if(!getResources().getBoolean(ResourceBooleans.is_tablet))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		disableToolbar();

		// Routing runs only on a first creation. After recreation the fragment manager has
		// restored the fragments, so the fields are re-linked by the same tags used when the
		// fragments were shown.
		if (savedInstanceState == null)
		{
			checkPlayServices();
		}
		else
		{
			loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LoginFragment");
			introTourFragment = (IntroTourFragment) getSupportFragmentManager().findFragmentByTag("IntroTourFragment");
			splashFragment = (LoginSplashFragment) getSupportFragmentManager().findFragmentByTag("LoginSplashFragment");
			subscriptionExpiredFragment = (SubscriptionExpiredFragment) getSupportFragmentManager().findFragmentByTag("SubscriptionExpiredFragment");
			notActiveFragment = (CreateAccountNotActiveFragment) getSupportFragmentManager().findFragmentByTag("CreateAccountNotActiveFragment");

			step1Fragment = (Step1Fragment) getSupportFragmentManager().findFragmentByTag("CreateAccountStep1");
			signUpCodeFragment = (SignUpCodeFragment) getSupportFragmentManager().findFragmentByTag("CreateAccountEnterSignUpCodeFragment");
			enterPasswordFragment = (EnterPasswordFragment) getSupportFragmentManager().findFragmentByTag("CreateAccountEnterPasswordFragment");
			welcomeFragment = (WelcomeFragment) getSupportFragmentManager().findFragmentByTag("CreateAccountWelcomeFragment");

		}
	}

	@Override
	public void onBackPressed()
	{
		// With the expired-subscription screen showing, back leads to a new login form. Two
		// back-stack entries are popped, as in showExpiredSubscription, before the container is
		// replaced.
		if (subscriptionExpiredFragment != null && subscriptionExpiredFragment.isVisible())
		{
			loginFragment = LoginFragment.newInstance();
			popBackStack();
			popBackStack();
			getSupportFragmentManager().beginTransaction()
									   .replace(ResourceIds.fragment_container, loginFragment, "LoginFragment")
									   .commit();
		}
		else if (welcomeFragment != null && welcomeFragment.isVisible())
		{
			// disable back
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Code 99 is the request code onOpenUrl uses for WebViewActivity. Only an OK result from
		// it sends the user back through routeToStartScreen.
		if(requestCode == 99 && resultCode == RESULT_OK)
		{
			routeToStartScreen();
		}
	}

	/**
	 * Calls fetchPushToken off the main thread, then routes from onPostExecute on the main thread.
	 */
	public class TokenLoadTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		public Void doInBackground(Void... params)
		{
			fetchPushToken();
			return null;
		}

		@Override
		public void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			routeToStartScreen();
		}
	}

	/**
	 * Without Play services no token is fetched, and routing happens at once.
	 */
	public void checkPlayServices()
	{
		GoogleApiAvailability apiAvail = GoogleApiAvailability.getInstance();
		int checkResult = apiAvail.isGooglePlayServicesAvailable(this);

		if(checkResult == ConnectionResult.SUCCESS)
		{
			new TokenLoadTask().execute();
		}
		else
		{
			routeToStartScreen();
		}
	}

	/**
	 * Only attaches a listener to the Firebase instance-id task and returns. The token is saved to
	 * the field and to preferences when the task succeeds, and a failed task is ignored. An
	 * exception thrown while starting the task is printed and swallowed.
	 */
	public void fetchPushToken()
	{
		try
		{
			FirebaseInstanceId.getInstance().getInstanceId()
							  .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>()
							  {
								  @Override
								  public void onComplete(@NonNull Task<InstanceIdResult> task)
								  {
									  if (task.isSuccessful())
									  {
										  // Get new Instance ID token
										  Login.this.pushToken = task.getResult().getToken();
										  AppPreferences.setFirebaseMessagingToken(Login.this, Login.this.pushToken);
									  }
								  }
							  });
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Picks the first screen in priority order. Saved credentials with a password start an
	 * automatic login behind the splash. Otherwise a first launch, where auto-login is unset in
	 * preferences, shows the intro tour, and any other case shows the login form.
	 * commitAllowingStateLoss lets these commits run from onPostExecute or onActivityResult even
	 * after state is saved. If an IllegalStateException is thrown, it is swallowed and no screen
	 * is shown.
	 */
	public void routeToStartScreen()
	{
		try
		{
			LoginCommand loginCommand;
			loginCommand = AppPreferences.loadLoginCommand();

			// check if credentials are already saved
			if (loginCommand.isRemembered() && !AppUtils.isNullOrEmpty(loginCommand.getPassword()))
			{
				// Marks this login as automatic; openMainScreen reads the flag to decide whether
				// QuickLoginActivity must follow.
				autoLoginPending = true;

				disableToolbar();

				//  show loading splash screen
				splashFragment = LoginSplashFragment.newInstance();
				getSupportFragmentManager().beginTransaction()
										   .replace(ResourceIds.fragment_container,
													splashFragment,
													"LoginSplashFragment")
										   .commitAllowingStateLoss();

				String sessionKey = AppPreferences.getSessionKey();
				// A stored session key is reused only while the build is unchanged; otherwise the
				// full credential login runs.
				if (!AppUtils.isNullOrEmpty(sessionKey) && !AppPreferences.hasBuildChanged(this))
				{
					performLoginWithSessionKey(loginCommand, sessionKey);
				}
				else
				{
					performLogin(loginCommand);
				}

				return;
			}

			// if this is the first launch, show the intro screen
			if (AppPreferences.isAutoLoginUnset(this))
			{
				// The intro fragment is added only when the field is empty. Otherwise it is
				// re-fetched by tag, and the container is not replaced again.
				if (introTourFragment == null)
				{
					introTourFragment = IntroTourFragment.newInstance();

					getSupportFragmentManager().beginTransaction()
											   .replace(ResourceIds.fragment_container,
														introTourFragment,
														"IntroTourFragment")
											   .commitAllowingStateLoss();
				}
				else
				{
					introTourFragment = (IntroTourFragment) getSupportFragmentManager().findFragmentByTag("IntroTourFragment");
				}


				return;
			}

			// Same rule as the intro tour: a login form already held in the field is re-fetched by
			// tag instead of being added a second time.
			if (loginFragment == null)
			{
				loginFragment = LoginFragment.newInstance();
				getSupportFragmentManager().beginTransaction()
										   .replace(ResourceIds.fragment_container,
													loginFragment,
													"LoginFragment")
										   .commitAllowingStateLoss();
			}
			else
			{
				loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LoginFragment");
			}
		}
		catch (IllegalStateException ex)
		{
		}
	}

	public boolean autoLoginPending;

	/**
	 * Full credential login. It selects the command's server, resets AppDefaults, attaches the
	 * current push token and passes the request to startRequest.
	 */
	public final void performLogin(LoginCommand loginCommand)
	{
		ApiClient.setServerMode(loginCommand.getServerMode(), this);
		AppDefaults.reset();
		loginCommand.setPushToken(pushToken);
		startRequest(LoginCommandRequest.create(loginCommand));
	}

	/**
	 * Credentials are saved as logged in before the request has any result.
	 */
	public final void performLoginWithSessionKey(LoginCommand loginCommand,
											  String sessionKey)
	{
		// Unlike performLogin, this path neither resets AppDefaults nor sets a push token on the
		// command.
		ApiClient.setServerMode(loginCommand.getServerMode(), this);
		startRequest(ApiUrlRequest.create(new BaseStringCommand(sessionKey)));
		loginCommand.setLoggedIn(true);
		AppPreferences.saveLoginCredentials(loginCommand);
	}

	@Override
	public void openMainScreen()
	{
		// An automatic login on a device that previously had to pick a user goes to
		// QuickLoginActivity and clears autoLoginPending. Every other case opens MainActivity with
		// justLoggedIn. Both intents use NEW_TASK and CLEAR_TASK, so this activity leaves the task
		// even in the branch that does not call finish.
		if(AppPreferences.wasRequiredToLoginToSelectUser() && autoLoginPending)
		{
			Intent mainIntent = new Intent(this, QuickLoginActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mainIntent);
			autoLoginPending = false;
		}
		else
		{
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.putExtra("justLoggedIn", true);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mainIntent);
			finish();
		}
	}

	@Override
	public void onLoginSuccess(boolean skipSetup)
	{
		// Unless setup is skipped, the POS setup, setup summary and import status fragments are
		// added before openMainScreen runs.
		if (!skipSetup)
		{
			addFragment(PosSetupFragment.newInstance(), PosSetupFragment.class.getSimpleName());
			addFragment(SetupSummaryFragment.newInstance(), SetupSummaryFragment.class.getSimpleName());
			addFragment(ImportStatusFragment.newInstance(), ImportStatusFragment.class.getSimpleName());
		}

		openMainScreen();
	}

	@Override
	public void onSessionExpired()
	{
		// reset everything
		autoLoginPending = false;

		showLoginFragment();
	}

	@Override
	public void onReturnToLogin()
	{
		showLoginFragment();
	}

	public void showLoginFragment()
	{
		// Builds a new login form only when none is visible, so repeated callbacks do not stack
		// duplicates; onShowLogin always builds a new one.
		if (loginFragment == null || !loginFragment.isVisible())
		{
			loginFragment = LoginFragment.newInstance();
			showFragment(loginFragment, "LoginFragment", true);
		}
	}

	@Override
	public void onShowLogin()
	{
		loginFragment = LoginFragment.newInstance();
		showFragment(loginFragment, "LoginFragment", true);
	}

	@Override
	public void onNotActive(LoginCommand command)
	{
		disableToolbar();

		notActiveFragment = CreateAccountNotActiveFragment.newInstance();
		showFragment(notActiveFragment, "CreateAccountNotActiveFragment", true);
	}

	@Override
	public void onSubscriptionExpired(LoginCommand command)
	{
		showExpiredSubscription(true, command);
	}

	@Override
	public void onSubscriptionNotExpired(LoginCommand command)
	{
		showExpiredSubscription(false, command);
	}

	public void showExpiredSubscription(final boolean isExpired,
										final LoginCommand command)
	{
		disableToolbar();

		// The swap is posted to run 200 ms later. It pops two back-stack entries, then shows the
		// subscription screen with the isExpired flag and the command.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				popBackStack();
				popBackStack();

				subscriptionExpiredFragment = SubscriptionExpiredFragment.newInstance(isExpired, command);
				showFragment(subscriptionExpiredFragment, "SubscriptionExpiredFragment", false);
			}
		}, 200);
	}

	@Override
	public void onForgotPassword(String userEmail)
	{
		ForgotPasswordFragment fragment = ForgotPasswordFragment.newInstance(userEmail);
		showDialog(fragment, "ForgotPassword");
	}

	@Override
	public void onSignUpCodeRequested()
	{
		signUpCodeFragment = SignUpCodeFragment.newInstance();
		showFragment(signUpCodeFragment,
		   "CreateAccountEnterSignUpCodeFragment", true);
	}

	@Override
	public void onAccountLogin(DaySmartAccountRequest request)
	{
		// Builds a command from the account request and attaches the push token. Unlike
		// performLogin, it keeps the current server mode and does not reset AppDefaults.
		LoginCommand loginCommand = new LoginCommand(request, this);
		loginCommand.setPushToken(pushToken);
		startRequest(LoginCommandRequest.create(loginCommand));
	}

	@Override
	public void onLoginRequested(LoginCommand command)
	{
		performLogin(command);
	}

	@Override
	public void onCreateAccount()
	{
		newAccount = new NewAccount();

		step1Fragment = Step1Fragment.newInstance(newAccount);
		showFragment(step1Fragment, "CreateAccountStep1", true);
	}

	@Override
	public void onStep1Next(NewAccount newAccount)
	{
		this.newAccount = newAccount;
		step2Fragment = Step2Fragment.newInstance(newAccount);
		showFragment(step2Fragment,
		   "CreateAccountStep2", true);
	}

	@Override
	public void onStep2Next(NewAccount newAccount)
	{
		this.newAccount = newAccount;
		step3Fragment = Step3Fragment.newInstance(newAccount);
		showFragment(step3Fragment, "CreateAccountStep3", true);
	}

	@Override
	public void onStep3Next(NewAccount newAccount)
	{
		this.newAccount = newAccount;
		step4Fragment = Step4Fragment.newInstance(newAccount);
		showFragment(step4Fragment, "CreateAccountStep4", true);
	}

	@Override
	public void onCreateUserAccount()
	{
		// Sends whatever newAccount holds, so onCreateAccount or a step callback must have run
		// first.
		startRequest(CreateUserAccountRequest.create(new CreateUserAccountCommand(newAccount)));
	}

	@Override
	public void onAccountCreated()
	{
		// Database defaults and settings are seeded before the welcome screen; while that screen
		// is visible, onBackPressed ignores back.
		AppQueries.setupDefaults(getDatabase());
		AppQueries.setupSettings(getDatabase());

		welcomeFragment = WelcomeFragment.newInstance(newAccount);
		showFragment(welcomeFragment, "CreateAccountWelcomeFragment", true);
	}

	@Override
	public void onCancel()
	{
		// Cancelling behaves like an expired session: autoLoginPending is cleared and the login
		// form is shown if none is visible.
		onSessionExpired();
	}

	@Override
	public void onResetNavigation()
	{
		popBackStack();
		popBackStack();

		popBackStack();
	}

	@Override
	public void onAccountEntered(NewAccount newAccount)
	{
		this.newAccount = newAccount;
		// Keeps the entered account and sends only its email in the sign-up request.
		startRequest(SignUpRequest.create(new BaseStringCommand(newAccount.getEmail())));
	}

	@Override
	public void onEnterPassword(DaySmartAccountRequest request)
	{
		enterPasswordFragment = EnterPasswordFragment.newInstance(request);
		showFragment(enterPasswordFragment, "CreateAccountEnterPasswordFragment", true);
	}

	@Override
	public void onInvalidEmail()
	{
		DialogUtils.showMessage("Please enter a valid e-mail address", "Invalid e-mail", getSupportFragmentManager());
	}

	@Override
	public void onRetryLogin()
	{
		// Retries with the credentials saved in preferences, with the current push token attached.
		LoginCommand loginCommand = AppPreferences.loadLoginCommand();
		loginCommand.setPushToken(pushToken);

		startRequest(LoginCommandRequest.create(loginCommand));
	}

	// Reset Password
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
	public void onSignUpCodeResent()
	{
		DialogUtils.showMessage("Check your e-mail for a new sign up code.",
					  "Request Successful",
					  getSupportFragmentManager());
	}

	@Override
	public void onRequestSignUpCode()
	{
		showDialog(RequestSignUpCodeDialog.newInstance(""),
			 "RequestSignUpCodeDialogFragment");
	}

	@Override
	public void onOpenUrl(String url)
	{
		// The top back-stack entry is popped before the web view opens. The web view's OK result
		// returns through onActivityResult under code 99.
		popBackStack();

		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		startActivityForResult(intent, 99);
	}

	@Override
	public void onModeSelected(int newPosition)
	{
		// List positions start at zero and modes start at one. For example, position 2 becomes
		// mode 3, which shows "Stage Mode Selected" and sets the server to mode 3. When the mode
		// equals ApiClient.CUSTOM_MODE, the custom dialog opens, setServerMode is still called,
		// and no toast or form update happens; onCustomModeSelected finishes that choice.
		int mode = newPosition;
		mode += 1;

		String msg = "";

		if (mode == 1)
		{
			msg = "Public Mode Selected";
		}
		else if (mode == 2)
		{
			msg = "Dev Mode Selected";
		}
		else if (mode == 3)
		{
			msg = "Stage Mode Selected";
		}
		else if (mode == 4)
		{
			msg = "Accept Mode Selected";
		}
		else if (mode == 5)
		{
			msg = "Ann Mode Selected";
		}
		else if (mode == 6)
		{
			msg = "Ben Mode Selected";
		}
		else if (mode == 7)
		{
			msg = "Cal Mode Selected";
		}
		else if (mode == ApiClient.CUSTOM_MODE)
		{
			CustomModeDialog dialog = new CustomModeDialog();
			dialog.show(getSupportFragmentManager(), "dialog");
		}

		ApiClient.setServerMode(mode, this);

		if (loginFragment != null && loginFragment.isAdded())
		{
			if (mode != ApiClient.CUSTOM_MODE)
			{
				loginFragment.setSelectedMode(mode);
			}
		}

		if (mode != ApiClient.CUSTOM_MODE && loginFragment != null)
		{
			loginFragment.setSelectedMode(mode);
		}

		if (mode != ApiClient.CUSTOM_MODE)
		{
			showToast(msg);
		}
	}

	@Override
	public void onShowModeDialog()
	{
		// The order of these labels must match the mode numbers in onModeSelected, which adds one
		// to the chosen position.
		ListDialogFragment fragment = ListDialogFragment.newInstance(new String[]{
				"Public",
				"Dev",
				"Stage",
				"Accept",
				"Ann",
				"Ben",
				"Cal",
				"Custom"}, false);

		showDialog(fragment, "mode");
	}

	@Override
	public void onCustomModeSelected()
	{
		// Finishes a custom choice: it shows the toast, sets the server to ApiClient.CUSTOM_MODE
		// and updates the login form if one is held.
		String msg = "Custom Mode Selected";

		showToast(msg);

		ApiClient.setServerMode(ApiClient.CUSTOM_MODE, this);

		if (loginFragment != null && loginFragment.isAdded())
		{
			loginFragment.setSelectedMode(ApiClient.CUSTOM_MODE);
		}

		if (loginFragment != null)
			loginFragment.setSelectedMode(ApiClient.CUSTOM_MODE);
	}
}

package app.core.modules.ui.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dsi.v2.bll.login.NewAccount;

/**
 * A sign-up step that fills in the account being created. The account travels in the arguments
 * ("account", Parcelable); the step also keeps the very object it was given, so the values typed
 * into it land in the caller's instance.
 */
public abstract class AccountStepFragment extends Fragment
{
	private NewAccount account;

	static <F extends AccountStepFragment> F withAccount(F fragment, NewAccount account)
	{
		Bundle args = new Bundle();
		args.putParcelable("account", account);
		fragment.setArguments(args);
		((AccountStepFragment) fragment).account = account;
		return fragment;
	}

	/** The account this step fills in. */
	public NewAccount getAccount()
	{
		if (account == null && getArguments() != null)
		{
			account = getArguments().getParcelable("account");
		}
		if (account == null)
		{
			account = new NewAccount();
		}
		return account;
	}
}

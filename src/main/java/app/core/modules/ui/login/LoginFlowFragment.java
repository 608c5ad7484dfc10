package app.core.modules.ui.login;

/**
 * Holds one QuickLoginActivity callback that no screen here calls. There is no screen of this name.
 */
public final class LoginFlowFragment
{
	private LoginFlowFragment()
	{
	}

	public interface Listener
	{
		/** Edit mode was left without anything edited (toolbar shows only Options). */
		void onEditDisabledNoEdit();
	}
}

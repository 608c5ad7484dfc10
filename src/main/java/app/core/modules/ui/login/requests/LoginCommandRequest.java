package app.core.modules.ui.login.requests;

import app.data.realm.AppQueries;
import app.prefs.AppDefaults;
import app.prefs.AppPreferences;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.login.LoginCommand;
import com.dsi.v2.bll.login.LoginResponse;

/**
 * Signs in with an e-mail and password and hands the outcome to the host.
 */
public class LoginCommandRequest extends HostTask<LoginResponse> {

    private final LoginCommand command;

    private LoginCommandRequest(LoginCommand command) {
        super("login", command, LoginResponse.class);
        this.command = command;
    }

    public static LoginCommandRequest create(LoginCommand command) {
        return new LoginCommandRequest(command);
    }

    @Override
    public void onResult(HostActivity host, LoginResponse response) {
        deliver(host, command, response);
    }

    /**
     * The outcomes of a sign-in, by credentials or by a saved session. A success keeps the session,
     * the sign-in (remembered or not, as the user chose), the build it was made on, the account and
     * its employees, and marks whether someone has to pick who is working next time. A not-active
     * account keeps the sign-in too, which its "Try again" sends again.
     */
    static void deliver(HostActivity host, LoginCommand command, LoginResponse response) {
        if (response.is("Success")) {
            AppPreferences.setSessionKey(response.sessionKey);
            AppPreferences.saveLoginCredentials(command);
            AppPreferences.saveLastBuild(host);
            AppQueries.saveAccount(response.account, host.getDatabase());
            AppDefaults.getInstance().setPetsEnabled(response.account.isPetsEnabled());
            AppQueries.saveEmployees(response.employees, host.getDatabase());
            AppQueries.savePermissions(response.permissions, host.getDatabase());
            AppDefaults.getInstance().setCurrentEmployeeId(response.currentEmployeeId);
            AppPreferences.setWasRequiredToLoginToSelectUser(AppQueries.hasMultipleEmployees(host.getDatabase()));
            host.onLoginSuccess(response.skipSetup);
        } else if (response.is("NotActive")) {
            AppPreferences.saveLoginCredentials(command);
            host.onNotActive(command);
        } else if (response.is("SubscriptionExpired")) {
            host.onSubscriptionExpired(command);
        } else if (response.is("SubscriptionNotExpired")) {
            host.onSubscriptionNotExpired(command);
        } else if (response.is("SessionExpired")) {
            AppPreferences.setSessionKey("");
            host.onSessionExpired();
        } else {
            host.onReturnToLogin();
            host.showMessage(response.message);
        }
    }
}

package app.core.modules.ui.login.requests;

import app.prefs.AppPreferences;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.login.LoginResponse;
import com.dsi.v2.ui.application.commands.BaseStringCommand;

/**
 * Signs in again with the saved session key; the outcome reaches the host as for a sign-in with
 * the saved credentials.
 */
public class ApiUrlRequest extends HostTask<LoginResponse> {

    private ApiUrlRequest(BaseStringCommand sessionKey) {
        super("session_login", sessionKey, LoginResponse.class);
    }

    public static ApiUrlRequest create(BaseStringCommand sessionKey) {
        return new ApiUrlRequest(sessionKey);
    }

    @Override
    public void onResult(HostActivity host, LoginResponse response) {
        LoginCommandRequest.deliver(host, AppPreferences.loadLoginCommand(), response);
    }
}

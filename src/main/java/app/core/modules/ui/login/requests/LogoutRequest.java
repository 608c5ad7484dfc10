package app.core.modules.ui.login.requests;

import android.content.Intent;

import app.core.modules.data.api.ApiResponse;
import app.prefs.AppPreferences;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.login.Login;

/**
 * Signs out: the back end ends the session, the app forgets it and the remembered sign-in, and
 * the login screen opens in a new task.
 */
public class LogoutRequest extends HostTask<ApiResponse> {

    public LogoutRequest() {
        super("logout", new Object(), ApiResponse.class);
    }

    @Override
    public void onResult(HostActivity host, ApiResponse response) {
        AppPreferences.setSessionKey("");
        AppPreferences.disableAutoLogin();
        Intent intent = new Intent(host, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        host.startActivity(intent);
        host.finish();
    }
}

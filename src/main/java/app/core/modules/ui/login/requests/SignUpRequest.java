package app.core.modules.ui.login.requests;

import app.core.modules.data.api.ApiResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.login.DaySmartAccountRequest;
import com.dsi.v2.ui.application.commands.BaseStringCommand;

/**
 * Starts a sign-up by e-mail: the back end mails a sign-up code, or says that the e-mail already
 * has an account, which then signs in with its password. resend asks for a new code.
 */
public class SignUpRequest extends HostTask<ApiResponse> {

    private final String email;
    private final boolean resend;

    private SignUpRequest(String command, BaseStringCommand email, boolean resend) {
        super(command, email, ApiResponse.class);
        this.email = email.value;
        this.resend = resend;
    }

    public static SignUpRequest create(BaseStringCommand email) {
        return new SignUpRequest("sign_up", email, false);
    }

    public static SignUpRequest resend(BaseStringCommand email) {
        return new SignUpRequest("resend_sign_up_code", email, true);
    }

    @Override
    public void onResult(HostActivity host, ApiResponse response) {
        if (response.is("CodeSent")) {
            if (resend) {
                host.onSignUpCodeResent();
            } else {
                host.onSignUpCodeRequested();
            }
        } else if (response.is("AccountExists")) {
            host.onEnterPassword(new DaySmartAccountRequest(email));
        } else {
            host.showMessage(response.message);
        }
    }
}

/*
 * Host task named "reset_password" that sends a ResetPasswordCommand and reads an ApiResponse. A
 * "Success" status calls the host's onPasswordResetSent. Every other status is shown to the user
 * through the response message.
 */
package app.core.modules.ui.login.requests;

import app.core.modules.data.api.ApiResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.login.commands.ResetPasswordCommand;

/**
 * Asks the back end to mail password-reset instructions.
 */
public class ResetPasswordRequest extends HostTask<ApiResponse> {

    private ResetPasswordRequest(ResetPasswordCommand command) {
        super("reset_password", command, ApiResponse.class);
    }

    public static ResetPasswordRequest create(ResetPasswordCommand command) {
        return new ResetPasswordRequest(command);
    }

    @Override
    public void onResult(HostActivity host, ApiResponse response) {
        // The only success path; nothing is stored locally.
        if (response.is("Success")) {
            host.onPasswordResetSent();
        } else {
            // Failure and unknown statuses alike end here.
            host.showMessage(response.message);
        }
    }
}

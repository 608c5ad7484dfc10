/*
 * Host task named "create_account" that sends the sign-up command and parses the reply as an
 * ApiResponse. On "Success" the host moves on through onAccountCreated. Any other status shows the
 * response message instead.
 */
package app.core.modules.ui.login.requests;

import app.core.modules.data.api.ApiResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.login.commands.CreateUserAccountCommand;

/**
 * Creates the account entered over the sign-up steps.
 */
public class CreateUserAccountRequest extends HostTask<ApiResponse> {

    private CreateUserAccountRequest(CreateUserAccountCommand command) {
        super("create_account", command, ApiResponse.class);
    }

    /**
     * Static factory over a private constructor, so a request is only built from a
     * CreateUserAccountCommand.
     */
    public static CreateUserAccountRequest create(CreateUserAccountCommand command) {
        return new CreateUserAccountRequest(command);
    }

    @Override
    public void onResult(HostActivity host, ApiResponse response) {
        if (response.is("Success")) {
            host.onAccountCreated();
        } else {
            // Covers every status other than "Success", including unknown ones, and leaves the
            // user on the current screen.
            host.showMessage(response.message);
        }
    }
}

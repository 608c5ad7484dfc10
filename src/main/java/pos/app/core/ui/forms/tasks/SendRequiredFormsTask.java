/*
 * Builds the host task that sends the required forms: the request "send_required_forms" carries
 * the command, and the answer's form is wrapped in a FormsResponse and given to the host, cast to
 * OnlineFormsDialog.Callback, through onRequiredFormsSent.
 */
package pos.app.core.ui.forms.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.forms.commands.SendRequiredFormsCommand;
import pos.app.core.logic.forms.FormsResponse;
import pos.app.core.ui.forms.OnlineFormsDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Sends the online forms to the client.
 */
public final class SendRequiredFormsTask {

    private SendRequiredFormsTask() {
    }

    public static HostTask<ClientResponse> newInstance(SendRequiredFormsCommand command) {
        return new ClientRequest("send_required_forms", command, (host, answer) -> ((OnlineFormsDialog.Callback) host).onRequiredFormsSent(new FormsResponse(answer.form)));
    }
}

package pos.app.core.ui.forms.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.forms.commands.GetRequiredFormsCommand;
import pos.app.core.ui.forms.OnlineFormsDialog;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Asks which online forms the ticket's client must fill in; the screen shows them.
 */
public final class RequiredFormsTask {

    private RequiredFormsTask() {
    }

    public static HostTask<ClientResponse> newInstance(GetRequiredFormsCommand command) {
        return new ClientRequest("get_required_forms", command, (host, answer) -> ((OnlineFormsDialog.Callback) host).onFormSelected(answer.form));
    }
}

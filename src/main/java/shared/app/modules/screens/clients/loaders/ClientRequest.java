package shared.app.modules.screens.clients.loaders;

import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * A command of the client screens: a successful answer goes to the given handler (a client it holds
 * is stored first, so the local lists show it next), any other answer's message is shown.
 */
public class ClientRequest extends HostTask<ClientResponse> {

    private final BiConsumer<HostActivity, ClientResponse> onSuccess;

    public ClientRequest(String command, Object body, BiConsumer<HostActivity, ClientResponse> onSuccess) {
        super(command, body, ClientResponse.class);
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResult(HostActivity host, ClientResponse response) {
        if (response.is("Success")) {
            if (response.client != null) {
                AppQueries.saveClients(List.of(response.client), host.getDatabase());
            }
            onSuccess.accept(host, response);
        } else {
            host.showMessage(response.message);
        }
    }
}

package app.main.core.screens.clients;

import com.dsi.v2.bll.clients.Client;

/**
 * Holds what a clients list asks of its host: open a client, add one.
 */
public final class ClientSelectionFragment {

    private ClientSelectionFragment() {
    }

    public interface Listener {
        void openClientActivity(Client client);

        void onAddClient();
    }
}

package shared.app.modules.screens.clients;

import com.dsi.v2.bll.clients.Client;

/**
 * The form for a new client.
 */
public class AddClientFragment extends ClientFormFragment {

    public static AddClientFragment newInstance(Client client) {
        return withClient(new AddClientFragment(), client);
    }

    /** Shows the client that another screen returned in place of the entered one. */
    public void updateClient(Client client) {
        this.client = client;
        bindFields();
    }
}

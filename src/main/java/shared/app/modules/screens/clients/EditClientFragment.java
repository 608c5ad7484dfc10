package shared.app.modules.screens.clients;

import com.dsi.v2.bll.clients.Client;

/**
 * The form for changing a client; the client as it opened stays at hand for going back unsaved.
 */
public class EditClientFragment extends ClientFormFragment {

    public static EditClientFragment newInstance(Client client, boolean fromTicket) {
        return withClient(new EditClientFragment(), client);
    }

    public Client getOriginalClient() {
        return original.copy();
    }

    /** Shows the client's fields again. */
    public void updateClientFields() {
        bindFields();
    }
}

package pos.app.core.logic.forms;

import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.forms.RequiredForm;

/**
 * The online forms of the ticket on the screen, and the client they go to.
 */
public enum Clipboard {
    CLIPBOARD;

    private RequiredForm form;
    private ClientSimple client;

    public RequiredForm getForm() {
        return form;
    }

    public void setForm(RequiredForm form) {
        this.form = form;
    }

    public ClientSimple getClient() {
        return client;
    }

    public void setClient(ClientSimple client) {
        this.client = client;
    }

    /** A new ticket's forms are sent once the ticket is scheduled (it then has an id). */
    public boolean shouldSendAfterScheduling() {
        return form != null && form.ticketId == 0;
    }

    public void reset() {
        form = null;
        client = null;
    }
}

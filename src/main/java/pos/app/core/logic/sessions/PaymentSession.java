/*
 * One eagerly created instance serves every caller. Opening a conversation uses only its phone
 * number, which becomes the name of a fresh ClientSimple. The callback receives that client with
 * the fromTicket flag in a new bundle.
 */
package pos.app.core.logic.sessions;

import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.TextConversationBundle;

/**
 * The screen's open text conversation: it opens a stored conversation on the screen's host.
 */
public final class PaymentSession {

    private static final PaymentSession INSTANCE = new PaymentSession();

    public interface Callback {
        void openTextConversation(TextConversationBundle bundle);
    }

    public static PaymentSession getInstance() {
        return INSTANCE;
    }

    public void openConversation(Conversation conversation, boolean fromTicket, Callback callback) {
        ClientSimple client = new ClientSimple();
        client.name = conversation.getPhone();
        callback.openTextConversation(new TextConversationBundle(client, fromTicket));
    }
}

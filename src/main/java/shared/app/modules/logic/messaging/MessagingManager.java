package shared.app.modules.logic.messaging;

import android.app.Activity;

import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.TextConversationBundle;

/**
 * Keeps whether the texting service is active and opens a conversation on the screen that asks.
 */
public final class MessagingManager {

    private static final MessagingManager INSTANCE = new MessagingManager();

    private boolean active;

    public interface Callback {
        void openTextConversation(TextConversationBundle bundle);

        void showMessageError();
    }

    public static MessagingManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Opens the conversation through the screen. */
    public void openConversation(Conversation conversation, boolean fromTicket, Activity activity) {
        setActive(true);
        ((Callback) activity).openTextConversation(new TextConversationBundle(conversation, fromTicket));
    }
}

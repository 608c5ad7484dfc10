package app.main.core.logic.texting;

import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.SendTextMessageResponse;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.texting.TextMessage;

import java.util.ArrayList;

/**
 * The texting screens' link to the conversations: the screen that registers gets the
 * conversation events; a conversation is loaded into a bundle for its screen.
 */
public final class TextingService {

    public interface Listener {
        void onConversationsLoaded(ArrayList<Conversation> conversations);

        void onConversationOpened(Conversation conversation);

        void onConversationMarked(Conversation conversation);

        void onConversationArchived(Conversation conversation);

        void onTextMessageReceived(TextMessage textMessage);

        void onTextMessageSent(SendTextMessageResponse response);

        void onDirectConversationOpened(Conversation conversation);
    }

    public interface ConversationCallback {
        void onConversationLoaded(TextConversationBundle bundle);

        void onLoadFailed();
    }

    private static final TextingService INSTANCE = new TextingService();

    private Listener listener;
    private Conversation selected;

    public static TextingService getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selected = null;
    }

    public void markAsRead(Conversation conversation) {
        if (listener != null)
            listener.onConversationMarked(conversation);
    }

    public void loadConversation(Conversation conversation, boolean fromTicket, ConversationCallback callback) {
        selected = conversation;
        callback.onConversationLoaded(new TextConversationBundle(conversation, fromTicket));
    }

    public void refresh(boolean force) {
        if (listener != null && selected != null)
            listener.onConversationOpened(selected);
    }
}

/*
 * Keeps one shared texting state for the screens: the registered listener, the open conversation,
 * the highest message id seen and the last loaded conversations. Commands run through the listener
 * when it is a HostActivity, and their results come back as listener callbacks. Loading a
 * conversation selects it and sets the message-id mark. refresh reloads the list, stores it in the
 * local database, fetches messages above the mark for the selected conversation, and schedules
 * itself again on the main thread.
 */
package app.main.core.logic.texting;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.data.realm.AppQueries;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.SendTextMessageResponse;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.texting.TextMessage;
import com.dsi.v2.ui.texting.commands.SendTextMessageCommand;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * The texting screens' link to the conversations on the back end: the screen that registers gets
 * the conversation events and runs the commands. A conversation is loaded into a bundle for its
 * screen; while a screen is registered, refresh polls for the conversations and for new messages of
 * the conversation that is open.
 */
public final class TextingService {

    /**
     * Implemented by the texting screen that registers. It must also be a HostActivity for any
     * command to be sent.
     */
    public interface Listener {
        void onConversationsLoaded(ArrayList<Conversation> conversations);

        void onConversationOpened(Conversation conversation);

        void onConversationMarked(Conversation conversation);

        void onConversationArchived(Conversation conversation);

        void onTextMessageReceived(TextMessage textMessage);

        void onTextMessageSent(SendTextMessageResponse response);

        void onDirectConversationOpened(Conversation conversation);
    }

    /**
     * Receives the result of one loadConversation call. onLoadFailed covers both a missing
     * Conversation field and a failed request.
     */
    public interface ConversationCallback {
        void onConversationLoaded(TextConversationBundle bundle);

        void onLoadFailed();
    }

    /** How often new messages are asked for while a texting screen is open. */
    public static final long POLL_MILLIS = 3000;

    private static final TextingService INSTANCE = new TextingService();

    private Listener listener;
    private Conversation selected;
    /**
     * The highest message id shown for the selected conversation, and only messages above it are
     * reported as received. For example, with a mark of 41, a poll returning ids 40, 41 and 42
     * reports only 42 and moves the mark to 42.
     */
    private int lastMessageId;
    private ArrayList<Conversation> conversations = new ArrayList<>();
    /**
     * Bound to the main looper, so polls run on the UI thread. poll is one fixed Runnable, so
     * removeCallbacks can cancel a pending run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = () -> refresh(true);

    public static TextingService getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selected = null;
    }

    /** The conversations as last loaded, newest first. */
    public ArrayList<Conversation> getConversations() {
        return conversations;
    }

    public void markAsRead(Conversation conversation) {
        run(SettingsCommands.plain("mark_text_conversation_read", phone(conversation), host -> listener.onConversationMarked(conversation)));
    }

    public void archive(Conversation conversation) {
        run(SettingsCommands.plain("archive_text_conversation", phone(conversation), host -> listener.onConversationArchived(conversation)));
    }

    public void send(String phone, String text) {
        run(new HostTask<SendTextMessageResponse>("send_text_message", new SendTextMessageCommand(text, phone), SendTextMessageResponse.class) {
            @Override
            public void onResult(HostActivity host, SendTextMessageResponse response) {
                // Any status other than Success, or a response with no message, is shown as an
                // error and leaves the mark unchanged.
                if (!"Success".equals(response.status) || response.message == null) {
                    host.showMessage("The message could not be sent.");
                    return;
                }
                // Raising the mark to the sent message's id keeps the next poll from reporting
                // this same message as received.
                lastMessageId = Math.max(lastMessageId, response.message.id);
                listener.onTextMessageSent(response);
            }
        });
    }

    /** Loads the conversation (by its phone number, else by its client) and opens it. */
    public void loadConversation(Conversation conversation, boolean fromTicket, ConversationCallback callback) {
        JsonObject body = phone(conversation);
        body.addProperty("ClientID", conversation.getClientId());
        run(new HostTask<JsonObject>("get_text_conversation", body, JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (!response.has("Conversation")) {
                    callback.onLoadFailed();
                    return;
                }
                TextConversationBundle bundle = JsonParcel.GSON.fromJson(response.get("Conversation"), TextConversationBundle.class);
                bundle.fromTicket = fromTicket;
                // The selection is rebuilt from the bundle's phone, because polls look the
                // conversation up by phone alone.
                selected = new Conversation(bundle.phone);
                // The mark resets to the highest id among the loaded messages, so polling reports
                // only messages newer than those shown.
                lastMessageId = 0;
                for (TextMessage message : bundle.messages)
                    lastMessageId = Math.max(lastMessageId, message.id);
                callback.onConversationLoaded(bundle);
                listener.onConversationOpened(selected);
            }

            @Override
            public void onFailure(HostActivity host, Exception error) {
                callback.onLoadFailed();
            }
        });
    }

    /**
     * Loads the conversations, then the new messages of the one that is open, and asks again after
     * POLL_MILLIS while the registered screen lives.
     */
    public void refresh(boolean force) {
        // Cancelling any pending poll first keeps a single chain of polls, even when refresh is
        // also called directly.
        handler.removeCallbacks(poll);
        // With no listener, or once its activity is finishing, no request runs and no poll is
        // scheduled, which ends the loop.
        if (listener == null || (listener instanceof Activity && ((Activity) listener).isFinishing()))
            return;
        run(new HostTask<JsonObject>("get_text_conversations", new JsonObject(), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                JsonArray list = response.getAsJsonArray("Conversations");
                if (list != null) {
                    // A present list replaces the cached one. When the field is absent, the cache
                    // and the database stay as they were.
                    conversations = JsonParcel.GSON.fromJson(list, new TypeToken<ArrayList<Conversation>>() { }.getType());
                    Realm db = host.getDatabase();
                    AppQueries.saveConversations(conversations, db);
                    listener.onConversationsLoaded(conversations);
                }
                if (selected != null)
                    loadNewMessages(selected);
                // The next poll is scheduled even when the Conversations field was missing.
                handler.postDelayed(poll, POLL_MILLIS);
            }

            @Override
            public void onFailure(HostActivity host, Exception error) {
                // A failed request still schedules the next try, so polling continues through
                // request errors.
                handler.postDelayed(poll, POLL_MILLIS);
            }
        });
    }

    private void loadNewMessages(Conversation conversation) {
        run(new HostTask<JsonObject>("get_text_conversation", phone(conversation), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (!response.has("Conversation"))
                    return;
                TextConversationBundle bundle = JsonParcel.GSON.fromJson(response.get("Conversation"), TextConversationBundle.class);
                for (TextMessage message : bundle.messages) {
                    if (message.id > lastMessageId) {
                        lastMessageId = message.id;
                        listener.onTextMessageReceived(message);
                    }
                }
            }
        });
    }

    /**
     * A task runs only when the registered listener is a HostActivity. Otherwise nothing is sent
     * and no callback follows.
     */
    private void run(HostTask<?> task) {
        if (listener instanceof HostActivity)
            ((HostActivity) listener).runCommand(task);
    }

    /**
     * Builds a new body on each call, so callers can add fields to it, as loadConversation adds
     * ClientID.
     */
    private static JsonObject phone(Conversation conversation) {
        JsonObject body = new JsonObject();
        body.addProperty("Phone", conversation.getPhone());
        return body;
    }
}

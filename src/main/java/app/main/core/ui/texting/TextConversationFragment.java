package app.main.core.ui.texting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.modules.ui.Forms;
import app.main.core.logic.texting.TextingService;
import app.texting.conversation.MessageAdapter;
import app.texting.conversation.SectionHeaderDecoration;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.SendTextMessageResponse;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.texting.TextMessage;
import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.ArrayList;

/**
 * The text conversations: the list of conversations (each opens its thread) and the open thread,
 * whose messages show as bubbles under a date header for each day, with a field to send a text,
 * Archive, and the client the conversation is with (opened, or added from a number that is no
 * client's).
 * View tags: "title", "conversation:<name>" (Button), "messages" (RecyclerView), "message" (EditText),
 * "send", "archive", "add_client", "open_client", "close" (Buttons).
 */
public class TextConversationFragment extends PhotoCaptureFragment implements MessageAdapter.OnMessageActionListener {

    public interface Listener {
        void onTextDialogClosed();
        void onConversationViewed(Conversation conversation);
        void onConversationSelected(Conversation conversation);
        void onClientAddedFromText(Client client);
        void openClientConversation(ClientSimple clientSimple);
        void startMessagePolling();
        void showAddClientFromText(Client client);
        void openClientFromMessage(Client client, boolean newClient);
    }

    private TextConversationBundle bundle;
    /** What is typed in the message field kept while the screen is drawn again (each poll draws it). */
    private String draft = "";

    public static TextConversationFragment newInstance(TextConversationBundle value) {
        return Forms.withArgument(new TextConversationFragment(), "parcel", value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = requireArguments().getParcelable("parcel");
        Listener listener = (Listener) requireActivity();
        listener.onConversationSelected(new Conversation(bundle));
        listener.startMessagePolling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        for (Conversation conversation : TextingService.getInstance().getConversations()) {
            String unread = conversation.getUnread() > 0 ? " (" + conversation.getUnread() + " new)" : "";
            Forms.button(layout, "conversation:" + conversation.getName(), conversation.getName() + unread + ": " + conversation.getLastText(),
                    v -> listener.onConversationSelected(conversation));
        }
        Forms.text(layout, "title", bundle.clientName == null ? String.valueOf(bundle.phone) : bundle.clientName);

        final ArrayList<TextMessage> messages = bundle.messages;
        RecyclerView list = new RecyclerView(requireContext());
        list.setTag("messages");
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new MessageAdapter(requireContext(), messages, this));
        // Each poll draws the thread anew: it shows its newest text, where a conversation goes on.
        list.scrollToPosition(messages.size() - 1);
        list.addItemDecoration(new SectionHeaderDecoration(app.mobile.R.layout.text_conversation_header, true, new SectionHeaderDecoration.SectionCallback() {
            @Override
            public boolean isSectionStart(int position) {
                return position == 0 || (position > 0 && !getSectionDate(position).isSameDay(getSectionDate(position - 1)));
            }

            @Override
            public DsiDateTime getSectionDate(int position) {
                return messages.get(Math.max(0, position)).getDate();
            }
        }));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * getResources().getDisplayMetrics().density)));

        if (bundle.phone != null) {
            EditText text = Forms.field(layout, "message", "Message", InputType.TYPE_CLASS_TEXT, draft);
            Forms.button(layout, "send", "Send", v -> {
                if (!text.getText().toString().trim().isEmpty())
                    TextingService.getInstance().send(bundle.phone, text.getText().toString().trim());
            });
            Forms.button(layout, "archive", "Archive", v -> TextingService.getInstance().archive(new Conversation(bundle)));
            if (bundle.clientId == 0)
                Forms.button(layout, "add_client", "Add as client", v -> listener.showAddClientFromText(newClient()));
        }
        if (bundle.clientId != 0)
            Forms.button(layout, "open_client", "Open client", v -> listener.openClientFromMessage(newClient(), false));
        Forms.button(layout, "close", "Close", v -> listener.onTextDialogClosed());
        return layout;
    }

    /** The client the conversation is with: its id and name (a new client, with the number, when none). */
    private Client newClient() {
        Client client = new Client();
        if (bundle.clientId != 0) {
            client.setId(bundle.clientId);
            String[] names = bundle.clientName.split(" ", 2);
            client.setFirstName(names[0]);
            client.setLastName(names.length > 1 ? names[1] : "");
        }
        client.getAddress().setMobilePhone(bundle.phone);
        return client;
    }

    /** A picture of a message opens in the viewer. */
    @Override
    public void onMessageAction(String action, TextMessage message) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
    }

    public void refreshConversations() {
        redrawKeepingDraft();
    }

    private void redrawKeepingDraft() {
        EditText field = getView() == null ? null : getView().findViewWithTag("message");
        draft = field == null ? "" : field.getText().toString();
        Forms.redraw(this);
    }

    /** The opened conversation is read now. */
    public void showConversation(Conversation conversation) {
        ((Listener) requireActivity()).onConversationViewed(conversation);
    }

    public void conversationMarked(Conversation conversation) {
        ((Listener) requireActivity()).startMessagePolling();
    }

    /** The archived conversation leaves the list; the screen closes when it was the open one. */
    public void archiveConversation(Conversation conversation) {
        TextingService.getInstance().getConversations().removeIf(c -> c.getPhone().equals(conversation.getPhone()));
        if (conversation.getPhone().equals(bundle.phone))
            ((Listener) requireActivity()).onTextDialogClosed();
        else
            redrawKeepingDraft();
    }

    public void onMessageReceived(TextMessage message) {
        if (message.phone != null && PhoneNumberUtils.normalizeNumber(message.phone).equals(PhoneNumberUtils.normalizeNumber(bundle.phone))) {
            bundle.messages.add(message);
            redrawKeepingDraft();
        }
    }

    public void onTextSent(SendTextMessageResponse response) {
        // A poll that ran while it was sent may have shown it already.
        if (bundle.messages.stream().noneMatch(shown -> shown.id == response.message.id))
            bundle.messages.add(response.message);
        draft = "";
        Forms.redraw(this);
    }

    public void openDirectConversation(Conversation conversation) {
        ((Listener) requireActivity()).onConversationSelected(conversation);
    }

    public void showConversationBundle(TextConversationBundle bundle) {
        this.bundle = bundle;
        requireArguments().putParcelable("parcel", bundle);
        redrawKeepingDraft();
    }

    /** The conversation is now with the client (added or picked for its number). */
    public void attachClient(Client client) {
        bundle.clientId = client.getId();
        bundle.clientName = client.getName();
        redrawKeepingDraft();
    }
}

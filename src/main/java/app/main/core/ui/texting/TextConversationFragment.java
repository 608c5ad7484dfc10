package app.main.core.ui.texting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.SendTextMessageResponse;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.texting.TextMessage;

/** A text conversation. */
public class TextConversationFragment extends PhotoCaptureFragment {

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

    public static TextConversationFragment newInstance(TextConversationBundle value) {
        TextConversationFragment fragment = new TextConversationFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        TextConversationBundle value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "client", value.clientName);
        Forms.button(layout, "close", "Close", v -> listener.onTextDialogClosed());
        return layout;
    }

    public void refreshConversations() {
    }

    public void showConversation(Conversation conversation) {
    }

    public void conversationMarked(Conversation conversation) {
    }

    public void archiveConversation(Conversation conversation) {
    }

    public void onMessageReceived(TextMessage message) {
    }

    public void onTextSent(SendTextMessageResponse response) {
    }

    public void openDirectConversation(Conversation conversation) {
    }

    public void showConversationBundle(TextConversationBundle bundle) {
    }

    public void attachClient(Client client) {
    }
}

package com.dsi.v2.bll.texting;


import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.ClientSimple;

/**
 * What the texting screen opens with: the client to text and whether it was reached from a ticket.
 */
public class TextConversationBundle implements JsonParcel {

    public static final Creator<TextConversationBundle> CREATOR = JsonParcel.creator(TextConversationBundle.class);

    public int clientId;

    public String clientName;

    public boolean fromTicket;

    public TextConversationBundle() {
    }

    public TextConversationBundle(Conversation conversation, boolean fromTicket) {
        clientName = conversation.getPhone();
        this.fromTicket = fromTicket;
    }

    public TextConversationBundle(ClientSimple client, boolean fromTicket) {
        clientId = client.clientId;
        clientName = client.name;
        this.fromTicket = fromTicket;
    }

}

package com.dsi.v2.bll.texting;


import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.ClientSimple;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * What the texting screen opens with: the client or phone number to text, whether it was reached
 * from a ticket and, once loaded, the conversation's messages.
 */
public class TextConversationBundle implements JsonParcel {

    public static final Creator<TextConversationBundle> CREATOR = JsonParcel.creator(TextConversationBundle.class);

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("ClientName")
    public String clientName;

    @Expose
    @SerializedName("Phone")
    public String phone;

    public boolean fromTicket;

    @Expose
    @SerializedName("Messages")
    public ArrayList<TextMessage> messages = new ArrayList<>();

    public TextConversationBundle() {
    }

    public TextConversationBundle(Conversation conversation, boolean fromTicket) {
        clientId = conversation.getClientId();
        clientName = conversation.getName();
        phone = conversation.getPhone();
        this.fromTicket = fromTicket;
    }

    public TextConversationBundle(ClientSimple client, boolean fromTicket) {
        clientId = client.clientId;
        clientName = client.name;
        this.fromTicket = fromTicket;
    }

}

package com.dsi.v2.bll.texting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A text conversation with one phone number, as the local database keeps it: the client it is
 * with (0 when the number is no client's), its last text and how many messages are unread.
 */
public class Conversation extends RealmObject {

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("ClientID")
    private int clientId;

    @Expose
    @SerializedName("ClientName")
    private String clientName;

    @Expose
    @SerializedName("LastText")
    private String lastText;

    @Expose
    @SerializedName("Unread")
    private int unread;

    public Conversation() {
    }

    public Conversation(String phone) {
        this.phone = phone;
    }

    /** The conversation that the texting screen shows. */
    public Conversation(TextConversationBundle bundle) {
        phone = bundle.phone;
        clientId = bundle.clientId;
        clientName = bundle.clientName;
    }

    public String getPhone() {
        return phone;
    }

    public int getClientId() {
        return clientId;
    }

    /** The client's name, or the phone number when it is no client's. */
    public String getName() {
        return clientName == null || clientName.isEmpty() ? phone : clientName;
    }

    public String getLastText() {
        return lastText;
    }

    public int getUnread() {
        return unread;
    }
}

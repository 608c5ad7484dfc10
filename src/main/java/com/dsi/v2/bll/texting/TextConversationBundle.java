package com.dsi.v2.bll.texting;

import android.os.Parcel;
import android.os.Parcelable;

import com.dsi.v2.bll.clients.ClientSimple;

/**
 * What the texting screen opens with: the client to text and whether it was reached from a ticket.
 */
public class TextConversationBundle implements Parcelable {

    public int clientId;

    public String clientName;

    public boolean fromTicket;

    public TextConversationBundle() {
    }

    protected TextConversationBundle(Parcel in) {
        clientId = in.readInt();
        clientName = in.readString();
        fromTicket = in.readInt() != 0;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientId);
        dest.writeString(clientName);
        dest.writeInt(fromTicket ? 1 : 0);
    }

    public static final Parcelable.Creator<TextConversationBundle> CREATOR = new Parcelable.Creator<TextConversationBundle>() {
        @Override
        public TextConversationBundle createFromParcel(Parcel source) {
            return new TextConversationBundle(source);
        }

        @Override
        public TextConversationBundle[] newArray(int size) {
            return new TextConversationBundle[size];
        }
    };
}

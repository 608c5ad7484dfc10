package com.dsi.v2.bll.clients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The short form of a client that lists and conversations carry: its id and name.
 */
public class ClientSimple implements Parcelable {

    public int clientId;

    public String name;

    /** The address and forms that the online forms go to (not parcelled). */
    public String email;
    public java.util.ArrayList<Integer> formIds;

    public ClientSimple() {
    }

    protected ClientSimple(Parcel in) {
        clientId = in.readInt();
        name = in.readString();
    }

    public ClientSimple(Client client) {
        clientId = client.getId();
        name = client.getName();
    }

    public int getClientId() {
        return clientId;
    }

    public int getId() {
        return clientId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFormIds(java.util.ArrayList<Integer> formIds) {
        this.formIds = formIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientId);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<ClientSimple> CREATOR = new Parcelable.Creator<ClientSimple>() {
        @Override
        public ClientSimple createFromParcel(Parcel source) {
            return new ClientSimple(source);
        }

        @Override
        public ClientSimple[] newArray(int size) {
            return new ClientSimple[size];
        }
    };
}

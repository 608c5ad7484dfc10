package com.dsi.v2.bll.clients;


import com.dsi.v2.bll.api.JsonParcel;

/**
 * The short form of a client that lists and conversations carry: its id and name.
 */
public class ClientSimple implements JsonParcel {

    public static final Creator<ClientSimple> CREATOR = JsonParcel.creator(ClientSimple.class);

    public int clientId;

    public String name;

    /** The address and forms that the online forms go to (not parcelled). */
    public String email;
    public java.util.ArrayList<Integer> formIds;

    public ClientSimple() {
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

}

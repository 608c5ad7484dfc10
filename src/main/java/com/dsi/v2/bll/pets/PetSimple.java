package com.dsi.v2.bll.pets;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.Client;

/**
 * The short form of a pet that the pets list shows: its id, name and owner.
 */
public class PetSimple implements JsonParcel {

    public static final Creator<PetSimple> CREATOR = JsonParcel.creator(PetSimple.class);

    public int petId;

    public String name;

    public int clientId;

    public String clientName;

    public PetSimple() {
    }

    public PetSimple(Pet pet, Client client) {
        petId = pet.getId();
        name = pet.getName();
        clientId = client.getId();
        clientName = client.getName();
    }

}

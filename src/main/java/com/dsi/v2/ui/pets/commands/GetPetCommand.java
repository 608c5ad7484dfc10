/*
 * Carries a client id and a pet id, which Gson writes under "ClientID" and "PetID"; the
 * constructor sets both, and they stay public for later change.
 */
package com.dsi.v2.ui.pets.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one of a client's pets.
 */
public class GetPetCommand {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("PetID")
    public int petId;

    public GetPetCommand(int clientId, int petId) {
        this.clientId = clientId;
        this.petId = petId;
    }
}

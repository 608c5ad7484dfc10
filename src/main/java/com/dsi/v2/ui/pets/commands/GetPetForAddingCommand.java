/*
 * Carries the client id and a flag, which Gson writes under "ClientID" and "FromList"; the flag is
 * a primitive boolean, so it is true or false and cannot be null.
 */
package com.dsi.v2.ui.pets.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a new, unsaved pet for the client.
 */
public class GetPetForAddingCommand {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("FromList")
    public boolean fromList;

    public GetPetForAddingCommand(int clientId, boolean fromList) {
        this.clientId = clientId;
        this.fromList = fromList;
    }
}

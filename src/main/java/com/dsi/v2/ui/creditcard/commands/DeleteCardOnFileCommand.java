/*
 * Identifies a saved card to delete by the client's id and the card profile, sent as JSON under
 * "ClientID" and "Profile". The class can also travel as a JsonParcel through CREATOR.
 */
package com.dsi.v2.ui.creditcard.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.creditcard.CardConnectAuthorizationObject;
import com.dsi.v2.bll.creditcard.CardConnectProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes a client's saved card.
 */
public class DeleteCardOnFileCommand implements JsonParcel {

    public static final Creator<DeleteCardOnFileCommand> CREATOR = JsonParcel.creator(DeleteCardOnFileCommand.class);

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("Profile")
    public CardConnectProfile profile;

    /**
     * Leaves clientId at 0 and profile null until the fields are set.
     */
    public DeleteCardOnFileCommand() {
    }

    public DeleteCardOnFileCommand(int clientId, CardConnectProfile profile) {
        this.clientId = clientId;
        this.profile = profile;
    }
}

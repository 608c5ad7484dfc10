/*
 * Carries just the client id, which Gson writes under "ClientID" and the constructor sets once.
 */
package com.dsi.v2.ui.photos.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a client's photos.
 */
public class GetPhotoListCommand {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    public GetPhotoListCommand(int clientId) {
        this.clientId = clientId;
    }
}

/*
 * Sends a client id, an e-mail address and a list of form ids under "ClientID", "Email" and
 * "FormIDs". The class can also travel as a JsonParcel through CREATOR.
 */
package com.dsi.v2.ui.forms.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends the online forms to the client by e-mail.
 */
public class SendRequiredFormsCommand implements JsonParcel {

    public static final Creator<SendRequiredFormsCommand> CREATOR = JsonParcel.creator(SendRequiredFormsCommand.class);

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("Email")
    public String email;

    @Expose
    @SerializedName("FormIDs")
    public java.util.ArrayList<Integer> formIds;

    public SendRequiredFormsCommand() {
    }

    /**
     * The list is kept by reference, not copied, so any changes the caller makes to it afterwards
     * show in the command.
     */
    public SendRequiredFormsCommand(int clientId, String email, java.util.ArrayList<Integer> formIds) {
        this.clientId = clientId;
        this.email = email;
        this.formIds = formIds;
    }
}

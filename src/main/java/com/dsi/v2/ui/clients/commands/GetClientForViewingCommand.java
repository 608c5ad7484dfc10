/*
 * A request body Gson writes as "ID" and "IsEdit", naming a client and whether it is wanted for
 * editing.
 */
package com.dsi.v2.ui.clients.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a client to view, or to edit.
 */
public class GetClientForViewingCommand {

    @Expose
    @SerializedName("ID")
    public int id;

    @Expose
    @SerializedName("IsEdit")
    public boolean edit;

    /**
     * Leaves id 0 and edit false.
     */
    public GetClientForViewingCommand() {
    }

    public GetClientForViewingCommand(int id, boolean edit) {
        this.id = id;
        this.edit = edit;
    }
}

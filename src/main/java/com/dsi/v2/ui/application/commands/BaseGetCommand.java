package com.dsi.v2.ui.application.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the back end for one stored thing by its id.
 */
public class BaseGetCommand {

    @Expose
    @SerializedName("ID")
    public int id;

    public BaseGetCommand(int id) {
        this.id = id;
    }
}

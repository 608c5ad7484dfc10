package com.dsi.v2.ui.application.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A command that names one record by its id. */
public class BaseIdCommand {

    @Expose
    @SerializedName("ID")
    public String id;

    public BaseIdCommand(String id) {
        this.id = id;
    }


}

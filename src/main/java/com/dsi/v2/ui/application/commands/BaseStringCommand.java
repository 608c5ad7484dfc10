package com.dsi.v2.ui.application.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A request body holding one text value: a session key or an e-mail address.
 */
public class BaseStringCommand {

    @Expose
    @SerializedName("Value")
    public String value;

    public BaseStringCommand(String value) {
        this.value = value;
    }
}

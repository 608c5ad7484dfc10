package com.dsi.v2.ui.login.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to mail password-reset instructions to an e-mail address.
 */
public class ResetPasswordCommand {

    @Expose
    @SerializedName("Email")
    public String email;

    public ResetPasswordCommand(String email) {
        this.email = email;
    }
}

/*
 * Wraps the new account under the JSON key "Account". The field is public and not final, so it can
 * be replaced after the command is built.
 */
package com.dsi.v2.ui.login.commands;

import com.dsi.v2.bll.login.NewAccount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Creates the account entered over the sign-up steps.
 */
public class CreateUserAccountCommand {

    @Expose
    @SerializedName("Account")
    public NewAccount account;

    public CreateUserAccountCommand(NewAccount account) {
        this.account = account;
    }
}

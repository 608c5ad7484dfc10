/*
 * Wraps one messaging settings object so Gson writes it under the key "Account"; the constructor
 * keeps the caller's reference, so later edits to that object still serialize.
 */
package com.dsi.v2.ui.messaging.commands;

import com.dsi.v2.bll.messaging.CloudMessagingSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Sets up text messaging with the account's business information. */
public class SaveCloudMessagingAccountCommand {

    @Expose
    @SerializedName("Account")
    public CloudMessagingSettings account;

    public SaveCloudMessagingAccountCommand(CloudMessagingSettings account) {
        this.account = account;
    }


}

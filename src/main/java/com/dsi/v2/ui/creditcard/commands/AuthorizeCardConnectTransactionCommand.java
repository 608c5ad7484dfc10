/*
 * Carries one card authorization to the back end as JSON, with the authorization object under the
 * key "Authorization". The class can also travel as a JsonParcel through its CREATOR.
 */
package com.dsi.v2.ui.creditcard.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.creditcard.CardConnectAuthorizationObject;
import com.dsi.v2.bll.creditcard.CardConnectProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Authorizes a card payment.
 */
public class AuthorizeCardConnectTransactionCommand implements JsonParcel {

    public static final Creator<AuthorizeCardConnectTransactionCommand> CREATOR = JsonParcel.creator(AuthorizeCardConnectTransactionCommand.class);

    @Expose
    @SerializedName("Authorization")
    public CardConnectAuthorizationObject authorization;

    public AuthorizeCardConnectTransactionCommand() {
    }

    /**
     * Keeps the given object as it is, so a null authorization is stored unchanged.
     */
    public AuthorizeCardConnectTransactionCommand(CardConnectAuthorizationObject authorization) {
        this.authorization = authorization;
    }
}

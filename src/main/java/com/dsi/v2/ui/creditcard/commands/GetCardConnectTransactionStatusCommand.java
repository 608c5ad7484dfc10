/*
 * Wraps a single transaction id, a string sent under the JSON key "TransactionID", for a status
 * query. The class can also travel as a JsonParcel through CREATOR.
 */
package com.dsi.v2.ui.creditcard.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the state of a card transaction.
 */
public class GetCardConnectTransactionStatusCommand implements JsonParcel {

    public static final Creator<GetCardConnectTransactionStatusCommand> CREATOR = JsonParcel.creator(GetCardConnectTransactionStatusCommand.class);

    @Expose
    @SerializedName("TransactionID")
    public String transactionId;

    public GetCardConnectTransactionStatusCommand() {
    }

    /**
     * The id is stored as given, with no check for null or empty text.
     */
    public GetCardConnectTransactionStatusCommand(String transactionId) {
        this.transactionId = transactionId;
    }
}

/*
 * Maps the reply to starting a card transaction to the transaction id string that getTransactionId
 * returns. The id is null when the reply has no "TransactionID" key.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to starting a card transaction.
 */
public class ProcessTransactionResponse implements JsonParcel {

    public static final Creator<ProcessTransactionResponse> CREATOR = JsonParcel.creator(ProcessTransactionResponse.class);

    @Expose
    @SerializedName("TransactionID")
    public String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}

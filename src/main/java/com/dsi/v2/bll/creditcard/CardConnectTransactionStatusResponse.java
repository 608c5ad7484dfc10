/*
 * Maps a terminal transaction's state from JSON: three flags, a message and the ticket id. A
 * missing flag key leaves its boolean false, so an incomplete reply reads as not approved, no
 * error and not timed out.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The state of a card transaction on a terminal.
 */
public class CardConnectTransactionStatusResponse implements JsonParcel {

    public static final Creator<CardConnectTransactionStatusResponse> CREATOR = JsonParcel.creator(CardConnectTransactionStatusResponse.class);

    @Expose
    @SerializedName("Approved")
    public boolean approved;

    @Expose
    @SerializedName("HasError")
    public boolean error;

    @Expose
    @SerializedName("TimedOut")
    public boolean timedOut;

    @Expose
    @SerializedName("Message")
    public String message;

    /**
     * Has no getter, so callers read the public field; it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    public boolean isApproved() {
        return approved;
    }

    public boolean hasError() {
        return error;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public String getMessage() {
        return message;
    }
}

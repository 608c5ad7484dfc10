/*
 * Names a terminal transaction to cancel, sent as JSON under the keys "StatusToken" and
 * "MerchantID". Both values are plain strings, stored as given.
 */
package com.dsi.v2.ui.creditcard.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cancels a transaction waiting on a card terminal.
 */
public class CancelCardConnectRemoteDeviceTransactionCommand implements JsonParcel {

    public static final Creator<CancelCardConnectRemoteDeviceTransactionCommand> CREATOR = JsonParcel.creator(CancelCardConnectRemoteDeviceTransactionCommand.class);

    @Expose
    @SerializedName("StatusToken")
    public String statusToken;

    @Expose
    @SerializedName("MerchantID")
    public String merchantId;

    public CancelCardConnectRemoteDeviceTransactionCommand() {
    }

    /**
     * The arguments follow the field order, status token first and merchant id second. Since both
     * are strings, swapping them still compiles.
     */
    public CancelCardConnectRemoteDeviceTransactionCommand(String statusToken, String merchantId) {
        this.statusToken = statusToken;
        this.merchantId = merchantId;
    }
}

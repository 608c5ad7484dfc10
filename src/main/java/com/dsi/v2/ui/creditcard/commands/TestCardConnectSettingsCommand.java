package com.dsi.v2.ui.creditcard.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Asks the card processor whether a merchant id is valid. */
public class TestCardConnectSettingsCommand {

    @Expose
    @SerializedName("MerchantID")
    private final String merchantId;

    public TestCardConnectSettingsCommand(String merchantId) {
        this.merchantId = merchantId;
    }
}

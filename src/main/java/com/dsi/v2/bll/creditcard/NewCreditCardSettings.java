/*
 * Maps the processor settings reply: an int processor type, two flags and a merchant id, with
 * getters for all but the merchant id. Missing flags stay false and a missing processor type stays
 * 0, so an empty reply reads as not configured.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The account's card processor settings. */
public class NewCreditCardSettings implements JsonParcel {

    public static final Creator<NewCreditCardSettings> CREATOR = JsonParcel.creator(NewCreditCardSettings.class);

    @Expose
    @SerializedName("ProcessorType")
    public int processorType;

    @Expose
    @SerializedName("OpenEdgeAccount")
    public boolean openEdgeAccount;

    @Expose
    @SerializedName("Configured")
    public boolean configured;

    @Expose
    @SerializedName("MerchantId")
    public String merchantId;

    public int getProcessorType() {
        return processorType;
    }

    public boolean isOpenEdgeAccount() {
        return openEdgeAccount;
    }

    public boolean isConfigured() {
        return configured;
    }
}

/*
 * Maps the merchant id from the "MerchantID" key. NewCreditCardSettings reads its merchant id
 * under "MerchantId", so the two classes expect differently cased keys.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The card processing settings of the shop.
 */
public class CreditCardSettings implements JsonParcel {

    public static final Creator<CreditCardSettings> CREATOR = JsonParcel.creator(CreditCardSettings.class);

    @Expose
    @SerializedName("MerchantID")
    public String merchantId;

    public String getMerchantId() {
        return merchantId;
    }
}

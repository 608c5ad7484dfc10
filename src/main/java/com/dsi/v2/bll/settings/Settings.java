package com.dsi.v2.bll.settings;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The account's settings that the settings screens show and save. */
public class Settings implements JsonParcel {

    public static final Creator<Settings> CREATOR = JsonParcel.creator(Settings.class);

    @Expose
    @SerializedName("SalesTaxRate")
    public double salesTaxRate;

    @Expose
    @SerializedName("TaxServices")
    public boolean taxServices;

    @Expose
    @SerializedName("BusinessName")
    public String businessName;

    @Expose
    @SerializedName("Phone")
    public String phone;

    @Expose
    @SerializedName("Domain")
    public String domain;

    @Expose
    @SerializedName("OnlineBookingEnabled")
    public boolean onlineBookingEnabled;

    @Expose
    @SerializedName("PaymentEnabled")
    public boolean paymentEnabled;

    @Expose
    @SerializedName("MessagingEnabled")
    public boolean messagingEnabled;

    public String getDomain() {
        return domain;
    }

    public boolean isOnlineBookingEnabled() {
        return onlineBookingEnabled;
    }

    public boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    /** What heads the account's receipts: the business name. */
    public String getReceiptSettings() {
        return businessName;
    }

    /** The business information that messaging needs: a name and a phone number. */
    public boolean hasBusinessInfo() {
        return businessName != null && !businessName.isEmpty() && phone != null && !phone.isEmpty();
    }
}

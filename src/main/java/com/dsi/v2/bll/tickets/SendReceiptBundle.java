package com.dsi.v2.bll.tickets;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the receipt e-mail dialog needs: the ticket, whether it is sent again, the receipt settings, and the address entered.
 */
public class SendReceiptBundle implements JsonParcel {

    public static final Creator<SendReceiptBundle> CREATOR = JsonParcel.creator(SendReceiptBundle.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("IsResend")
    public boolean resend;

    @Expose
    @SerializedName("ReceiptSettings")
    public String receiptSettings;

    @Expose
    @SerializedName("Email")
    public String email;

    public SendReceiptBundle() {
    }

    public SendReceiptBundle(Ticket ticket, boolean resend, String receiptSettings) {
        this.ticket = ticket;
        this.resend = resend;
        this.receiptSettings = receiptSettings;
    }

    public String getEmail() {
        return email;
    }
}

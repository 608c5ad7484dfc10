/*
 * Maps whether QuickBooks is connected, whether tickets are exported to it, and when the last
 * import happened, given as a string. It is parcelled through the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.quickbooks;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The account's QuickBooks connection and export choice. */
public class QuickbooksSettings implements JsonParcel {

    public static final Creator<QuickbooksSettings> CREATOR = JsonParcel.creator(QuickbooksSettings.class);

    @Expose
    @SerializedName("Connected")
    public boolean connected;

    @Expose
    @SerializedName("ExportTickets")
    public boolean exportTickets;

    @Expose
    @SerializedName("LastImport")
    public String lastImport;

    public boolean isConnected() {
        return connected;
    }
}

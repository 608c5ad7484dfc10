/*
 * Maps the server's visit history reply. The "Appointments" array becomes TicketSimple entries in
 * visits, which stays null if the key is absent.
 */
package com.dsi.v2.bll.clients;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client's visits.
 */
public class GetVisitHistoryResponse implements JsonParcel {

    public static final Creator<GetVisitHistoryResponse> CREATOR = JsonParcel.creator(GetVisitHistoryResponse.class);

    @Expose
    @SerializedName("Appointments")
    public java.util.ArrayList<com.dsi.v2.bll.tickets.TicketSimple> visits;
}

/*
 * Maps a client's id and name from server JSON, together with a list of that client's
 * ClientsAppointmentSummary entries.
 */
package com.dsi.v2.bll.clients;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client with a summary of the client's appointments.
 */
public class ClientWithAppointmentSummary implements JsonParcel {

    public static final Creator<ClientWithAppointmentSummary> CREATOR = JsonParcel.creator(ClientWithAppointmentSummary.class);

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("Name")
    public String name;

    /**
     * Starts as an empty list, so a reply without an "Appointments" key leaves a list to iterate
     * rather than null.
     */
    @Expose
    @SerializedName("Appointments")
    public java.util.ArrayList<com.dsi.v2.bll.appointments.ClientsAppointmentSummary> appointments = new java.util.ArrayList<>();
}

/*
 * Carries only a service's id and name, read from the keys ServiceID and Name; TicketItem builds a
 * service line from these two values.
 */
package com.dsi.v2.bll.services;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The short form of a service that the back end answers a save with. */
public class ServiceSimple implements JsonParcel {

    public static final Creator<ServiceSimple> CREATOR = JsonParcel.creator(ServiceSimple.class);

    @Expose
    @SerializedName("ServiceID")
    private int serviceId;

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Leaves the id at 0 and the name null until the fields are filled from JSON.
     */
    public ServiceSimple() {
    }

    public ServiceSimple(int serviceId, String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }
}

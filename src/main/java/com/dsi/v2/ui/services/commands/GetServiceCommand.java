package com.dsi.v2.ui.services.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Asks for one service with its exceptions and price levels. */
public class GetServiceCommand {

    @Expose
    @SerializedName("ServiceID")
    private final int serviceId;

    public GetServiceCommand(int serviceId) {
        this.serviceId = serviceId;
    }
}

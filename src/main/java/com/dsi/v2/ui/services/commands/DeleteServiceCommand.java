/*
 * Carries one service id; the field is private with no getter, so Gson reads it by reflection to
 * write "ServiceID".
 */
package com.dsi.v2.ui.services.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Deletes a service. */
public class DeleteServiceCommand {

    @Expose
    @SerializedName("ServiceID")
    private final int serviceId;

    public DeleteServiceCommand(int serviceId) {
        this.serviceId = serviceId;
    }
}

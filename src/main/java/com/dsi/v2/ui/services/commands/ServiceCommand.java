/*
 * Wraps one service in a private final field with no getter, so Gson reads it by reflection to
 * write it under "Service".
 */
package com.dsi.v2.ui.services.commands;

import com.dsi.v2.bll.services.DsiService;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Adds or saves a service. */
public class ServiceCommand {

    @Expose
    @SerializedName("Service")
    private final DsiService service;

    public ServiceCommand(DsiService service) {
        this.service = service;
    }
}

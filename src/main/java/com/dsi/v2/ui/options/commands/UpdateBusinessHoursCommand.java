package com.dsi.v2.ui.options.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.settings.BusinessHours;
import com.google.gson.JsonObject;

/** Saves the business hours. */
public class UpdateBusinessHoursCommand {

    private final BusinessHours businessHours;

    public UpdateBusinessHoursCommand(BusinessHours businessHours) {
        this.businessHours = businessHours;
    }

    /** The body of "save_settings" for the business hours. */
    public JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("Kind", "BusinessHours");
        body.add("Value", JsonParcel.GSON.toJsonTree(businessHours));
        return body;
    }
}

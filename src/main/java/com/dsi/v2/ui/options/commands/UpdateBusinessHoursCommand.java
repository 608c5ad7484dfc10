/*
 * Holds one BusinessHours reference, fixed at construction because the field is final and has no
 * setter; the getter returns that same reference.
 */
package com.dsi.v2.ui.options.commands;

import com.dsi.v2.bll.settings.BusinessHours;

/** Saves the business hours. */
public class UpdateBusinessHoursCommand {

    private final BusinessHours businessHours;

    public UpdateBusinessHoursCommand(BusinessHours businessHours) {
        this.businessHours = businessHours;
    }

    public BusinessHours getBusinessHours() {
        return businessHours;
    }
}

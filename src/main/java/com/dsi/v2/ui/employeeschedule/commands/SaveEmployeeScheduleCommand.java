/*
 * Pairs a schedule entry with a date list, sent as JSON under "Entry" and "DateList". Unlike the
 * list, the entry field is public, so it can still be read after the command is built.
 */
package com.dsi.v2.ui.employeeschedule.commands;

import com.dsi.v2.bll.employeeschedule.EmployeeScheduleEntry;
import com.dsi.v2.bll.tickets.DsiDateList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Saves a schedule entry on the days of its date list. */
public class SaveEmployeeScheduleCommand {

    @Expose
    @SerializedName("Entry")
    public final EmployeeScheduleEntry entry;

    @Expose
    @SerializedName("DateList")
    private final DsiDateList list;

    public SaveEmployeeScheduleCommand(EmployeeScheduleEntry entry, DsiDateList list) {
        this.entry = entry;
        this.list = list;
    }
}

/*
 * Sends one entry id and one date as JSON under "EntryID" and "Date".
 */
package com.dsi.v2.ui.employeeschedule.commands;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Takes one day off a schedule entry. */
public class DeleteEmployeeScheduleCommand {

    @Expose
    @SerializedName("EntryID")
    private final int entryId;

    @Expose
    @SerializedName("Date")
    private final String date;

    /**
     * toDateString turns the date into text here, so a null date throws NullPointerException. Only
     * that string is kept, not the DsiDateTime itself.
     */
    public DeleteEmployeeScheduleCommand(int entryId, DsiDateTime date) {
        this.entryId = entryId;
        this.date = date.toDateString();
    }
}

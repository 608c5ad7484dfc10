/*
 * Maps one schedule entry from JSON: the entry and employee ids and the start and end times, each
 * with a getter and a setter that assigns without checks.
 */
package com.dsi.v2.bll.employeeschedule;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An employee's working hours ("HH:mm" to "HH:mm") on the days of its date list. */
public class EmployeeScheduleEntry implements JsonParcel {

    public static final Creator<EmployeeScheduleEntry> CREATOR = JsonParcel.creator(EmployeeScheduleEntry.class);

    @Expose
    @SerializedName("EntryID")
    private int entryId;

    @Expose
    @SerializedName("EmployeeID")
    private int employeeId;

    /**
     * Kept as text and never parsed here, so an end before the start is not rejected. Zero-padded
     * values such as "08:30" and "17:00" still sort correctly as strings.
     */
    @Expose
    @SerializedName("StartTime")
    private String startTime;

    @Expose
    @SerializedName("EndTime")
    private String endTime;

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

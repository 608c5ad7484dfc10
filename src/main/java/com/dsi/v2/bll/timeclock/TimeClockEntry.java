/*
 * An employee's clock-in and clock-out times as Gson reads them from JSON, kept as the server's
 * strings; getClockOut wraps the clock-out string in a DsiDateTime.
 */
package com.dsi.v2.bll.timeclock;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An employee's time clock entry. */
public class TimeClockEntry implements JsonParcel {

    public static final Creator<TimeClockEntry> CREATOR = JsonParcel.creator(TimeClockEntry.class);

    @Expose
    @SerializedName("EmployeeName")
    public String employeeName;

    @Expose
    @SerializedName("ClockIn")
    public String clockIn;

    @Expose
    @SerializedName("ClockOut")
    public String clockOut;

    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * Builds a new DsiDateTime on each call; clockIn has no such getter.
     */
    public DsiDateTime getClockOut() {
        return new DsiDateTime(clockOut);
    }
}

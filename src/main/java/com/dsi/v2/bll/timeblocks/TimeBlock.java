package com.dsi.v2.bll.timeblocks;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A block of time in the schedule that a new ticket fills.
 */
public class TimeBlock implements JsonParcel {

    public static final Creator<TimeBlock> CREATOR = JsonParcel.creator(TimeBlock.class);

    @Expose
    @SerializedName("EmployeeID")
    public int employeeId;

    @Expose
    @SerializedName("StartTime")
    public String start;
}

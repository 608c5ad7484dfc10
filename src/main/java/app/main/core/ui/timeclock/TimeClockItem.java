/*
 * Carries one time-clock employee. Gson annotations map its fields to the JSON members EmployeeId
 * and Name, and CREATOR, made by JsonParcel.creator, lets Android rebuild it from a Parcel.
 */
package app.main.core.ui.timeclock;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An employee on the time clock. */
public class TimeClockItem implements JsonParcel {

    public static final Creator<TimeClockItem> CREATOR = JsonParcel.creator(TimeClockItem.class);

    @Expose
    @SerializedName("EmployeeId")
    public int employeeId;

    @Expose
    @SerializedName("Name")
    public String name;


}

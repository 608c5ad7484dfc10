/*
 * Maps the next payroll's start and end dates, which arrive as strings in whatever form the JSON
 * uses, along with a flag for whether this is the first payroll. It is parcelled through the
 * creator that JsonParcel builds.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The dates of the next payroll. */
public class GetNextPayrollDatesResponse implements JsonParcel {

    public static final Creator<GetNextPayrollDatesResponse> CREATOR = JsonParcel.creator(GetNextPayrollDatesResponse.class);

    @Expose
    @SerializedName("StartDate")
    public String startDate;

    @Expose
    @SerializedName("EndDate")
    public String endDate;

    @Expose
    @SerializedName("FirstPayroll")
    public boolean firstPayroll;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isFirstPayroll() {
        return firstPayroll;
    }
}

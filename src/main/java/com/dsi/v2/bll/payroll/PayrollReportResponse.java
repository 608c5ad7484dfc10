/*
 * Maps a payroll run together with its period label and a newly-run flag. It is parcelled through
 * the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A payroll run and its period. */
public class PayrollReportResponse implements JsonParcel {

    public static final Creator<PayrollReportResponse> CREATOR = JsonParcel.creator(PayrollReportResponse.class);

    @Expose
    @SerializedName("Report")
    public PayrollReport report;

    @Expose
    @SerializedName("Period")
    public String period;

    @Expose
    @SerializedName("NewlyRun")
    public boolean newlyRun;

    public PayrollReport getReport() {
        return report;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * This is the only setter here. It lets the caller mark a run it has just started, and the
     * flag is sent along with the other JSON fields.
     */
    public void setNewlyRun(boolean newlyRun) {
        this.newlyRun = newlyRun;
    }
}

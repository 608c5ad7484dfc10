/*
 * Maps one payroll run's id, total, period and rows from JSON. It is parcelled through the creator
 * that JsonParcel builds.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One payroll run. */
public class PayrollReport implements JsonParcel {

    public static final Creator<PayrollReport> CREATOR = JsonParcel.creator(PayrollReport.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Total")
    public double total;

    @Expose
    @SerializedName("Period")
    public String period;

    /**
     * The rows use PayrollReportRowList's Row type, which lets PayrollReportRowList be built
     * straight from this report.
     */
    @Expose
    @SerializedName("Rows")
    public ArrayList<PayrollReportRowList.Row> rows;

    public int getId() {
        return id;
    }
}

/*
 * Holds a payroll's rows and its report id, built from a PayrollReport or read from JSON.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The rows of a payroll. */
public class PayrollReportRowList implements JsonParcel {

    public static final Creator<PayrollReportRowList> CREATOR = JsonParcel.creator(PayrollReportRowList.class);

    @Expose
    @SerializedName("Rows")
    public ArrayList<Row> rows;

    @Expose
    @SerializedName("ReportID")
    public int reportId;

    /**
     * Takes the report's own rows list rather than a copy, so a change to either list shows in
     * both. If the report's rows is null, this stays null too.
     */
    public PayrollReportRowList(PayrollReport report) {
        rows = report.rows;
        reportId = report.id;
    }

    /** An employee's hours, sales, commission and pay in a payroll. */
    public static class Row {
        /**
         * Each row gives one employee's figures for the run: hours, sales, commission and pay.
         */
        @Expose
        @SerializedName("EmployeeName")
        public String employeeName;

        @Expose
        @SerializedName("Hours")
        public double hours;

        @Expose
        @SerializedName("Sales")
        public double sales;

        @Expose
        @SerializedName("Commission")
        public double commission;

        @Expose
        @SerializedName("Pay")
        public double pay;
    }


}

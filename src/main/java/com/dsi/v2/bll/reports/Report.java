package com.dsi.v2.bll.reports;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A report the back end computes, and its result rows once run. */
public class Report implements JsonParcel {

    public static final Creator<Report> CREATOR = JsonParcel.creator(Report.class);

    @Expose
    @SerializedName("ReportID")
    private String reportId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Rows")
    private ArrayList<Row> rows = new ArrayList<>();

    public String getReportId() {
        return reportId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Row> getRows() {
        return rows;
    }

    /** One line of the results: what it counts and the amount. */
    public static class Row {

        @Expose
        @SerializedName("Label")
        public String label;

        @Expose
        @SerializedName("Amount")
        public double amount;
    }
}

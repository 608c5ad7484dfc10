/*
 * Maps the dashboard's list of Report widgets from the Widgets key.
 */
package com.dsi.v2.bll.reports;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The dashboard's widgets: each a report with its results. */
public class DashboardWidgetList implements JsonParcel {

    public static final Creator<DashboardWidgetList> CREATOR = JsonParcel.creator(DashboardWidgetList.class);

    /**
     * Starts as an empty list, so JSON without a Widgets key leaves it empty rather than null.
     */
    @Expose
    @SerializedName("Widgets")
    private ArrayList<Report> widgets = new ArrayList<>();

    public ArrayList<Report> getWidgets() {
        return widgets;
    }
}

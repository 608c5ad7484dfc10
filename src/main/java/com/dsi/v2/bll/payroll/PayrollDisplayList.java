/*
 * Maps the list of past payroll runs from the Reports key. It is parcelled through the creator
 * that JsonParcel builds.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The payrolls run so far. */
public class PayrollDisplayList implements JsonParcel {

    public static final Creator<PayrollDisplayList> CREATOR = JsonParcel.creator(PayrollDisplayList.class);

    @Expose
    @SerializedName("Reports")
    public ArrayList<PayrollReport> reports;


}

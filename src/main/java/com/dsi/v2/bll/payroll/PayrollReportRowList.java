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
    public ArrayList<String> rows;


}

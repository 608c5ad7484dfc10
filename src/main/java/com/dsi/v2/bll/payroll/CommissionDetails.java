package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An employee's commission lines. */
public class CommissionDetails implements JsonParcel {

    public static final Creator<CommissionDetails> CREATOR = JsonParcel.creator(CommissionDetails.class);

    @Expose
    @SerializedName("EmployeeName")
    public String employeeName;

    @Expose
    @SerializedName("Total")
    public double total;


}

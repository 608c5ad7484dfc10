/*
 * One tip as Gson reads it from JSON: its id, the employee it is for and its amount, all read
 * through public fields.
 */
package com.dsi.v2.bll.tips;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tip on a ticket for an employee.
 */
public class Tip implements JsonParcel {

    public static final Creator<Tip> CREATOR = JsonParcel.creator(Tip.class);

    @Expose
    @SerializedName("TipID")
    public int tipId;

    @Expose
    @SerializedName("EmployeeID")
    public int employeeId;

    @Expose
    @SerializedName("Amount")
    public double amount;
}

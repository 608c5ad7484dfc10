/*
 * Maps the single balance figure of the cash drawer from JSON. It is parcelled through the creator
 * that JsonParcel builds.
 */
package com.dsi.v2.bll.reports.cashdrawer;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The cash drawer balance. */
public class CashDrawerBalanceReport implements JsonParcel {

    public static final Creator<CashDrawerBalanceReport> CREATOR = JsonParcel.creator(CashDrawerBalanceReport.class);

    @Expose
    @SerializedName("Balance")
    public double balance;


}

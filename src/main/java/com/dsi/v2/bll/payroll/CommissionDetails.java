/*
 * Maps an employee's name, commission total and per-ticket lines from JSON under the key on each
 * field. It is parcelled through the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** An employee's commission lines. */
public class CommissionDetails implements JsonParcel {

    public static final Creator<CommissionDetails> CREATOR = JsonParcel.creator(CommissionDetails.class);

    @Expose
    @SerializedName("EmployeeName")
    public String employeeName;

    /**
     * The total is taken as it was sent. Nothing here recomputes it from the lines.
     */
    @Expose
    @SerializedName("Total")
    public double total;

    @Expose
    @SerializedName("Lines")
    public ArrayList<Line> lines;

    /** One ticket's sales and the commission on them. */
    public static class Line {
        /**
         * Each line ties one ticket's sales amount to the commission earned on that ticket.
         */
        @Expose
        @SerializedName("TicketID")
        public int ticketId;

        @Expose
        @SerializedName("Sales")
        public double sales;

        @Expose
        @SerializedName("Commission")
        public double commission;
    }


}

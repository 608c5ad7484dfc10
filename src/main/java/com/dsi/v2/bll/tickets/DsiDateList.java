package com.dsi.v2.bll.tickets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The days ("yyyy-MM-dd") that a schedule entry applies to, in order. */
public class DsiDateList {

    @Expose
    @SerializedName("Dates")
    private final ArrayList<String> dates = new ArrayList<>();

    public ArrayList<String> getDates() {
        return dates;
    }
}

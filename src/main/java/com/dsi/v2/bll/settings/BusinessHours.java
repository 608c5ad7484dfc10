package com.dsi.v2.bll.settings;

import com.dsi.v2.bll.api.JsonParcel;

import java.util.ArrayList;

/** When the business opens and closes on each day it works, as server date-times of that day. */
public class BusinessHours implements JsonParcel {

    public static final Creator<BusinessHours> CREATOR = JsonParcel.creator(BusinessHours.class);

    private final ArrayList<String[]> days = new ArrayList<>();

    /** Adds a day's opening and closing time ("yyyy-MM-dd'T'HH:mm:ss"). */
    public void addDay(String open, String close) {
        days.add(new String[] {open, close});
    }

    public ArrayList<String[]> getDays() {
        return days;
    }
}

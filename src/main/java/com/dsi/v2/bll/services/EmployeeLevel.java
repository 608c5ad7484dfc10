package com.dsi.v2.bll.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/** A level that employees are put at, each with its own service prices. */
public class EmployeeLevel extends RealmObject {

    @Expose
    @SerializedName("LevelID")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    public EmployeeLevel() {
    }

    public EmployeeLevel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

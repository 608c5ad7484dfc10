/*
 * Maps an exported file's name and its content, both as strings, from JSON. It is parcelled
 * through the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.payroll;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An exported payroll file. */
public class ExportFileResponse implements JsonParcel {

    public static final Creator<ExportFileResponse> CREATOR = JsonParcel.creator(ExportFileResponse.class);

    @Expose
    @SerializedName("FileName")
    public String fileName;

    @Expose
    @SerializedName("Content")
    public String content;


}

/*
 * Holds one string, sent as the JSON field Source, and is parcelable through the creator
 * JsonParcel.creator makes.
 */
package app.main.core.logic.requests;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A request that the setup checklist reload. */
public class SetupRefreshRequest implements JsonParcel {

    public static final Creator<SetupRefreshRequest> CREATOR = JsonParcel.creator(SetupRefreshRequest.class);

    @Expose
    @SerializedName("Source")
    public String source;


}

/*
 * Maps the account's loyalty rules to and from JSON under the key on each field. It is passed
 * between screens through the Parcelable creator that JsonParcel builds.
 */
package com.dsi.v2.bll.loyaltypoints;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The account's loyalty point rules. */
public class LoyaltyPointSettings implements JsonParcel {

    public static final Creator<LoyaltyPointSettings> CREATOR = JsonParcel.creator(LoyaltyPointSettings.class);

    @Expose
    @SerializedName("Enabled")
    public boolean enabled;

    @Expose
    @SerializedName("PointsPerDollar")
    public double pointsPerDollar;

    @Expose
    @SerializedName("PointsForReward")
    public int pointsForReward;


}

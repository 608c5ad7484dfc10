/*
 * Maps one loyalty reward to and from JSON under the key on each field. It is passed between
 * screens through the creator that JsonParcel builds for this class.
 */
package com.dsi.v2.bll.loyaltypoints;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reward that a client buys with loyalty points.
 */
public class LoyaltyPointsReward implements JsonParcel {

    public static final Creator<LoyaltyPointsReward> CREATOR = JsonParcel.creator(LoyaltyPointsReward.class);

    @Expose
    @SerializedName("RewardID")
    public int rewardId;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("PointsCost")
    public int pointsCost;

    /**
     * Gives the number of points the reward costs, as it arrived under PointsCost.
     */
    public int getPointsCost() {
        return pointsCost;
    }
}

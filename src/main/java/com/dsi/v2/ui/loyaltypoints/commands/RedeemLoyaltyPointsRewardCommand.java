/*
 * Sends the ticket, the chosen reward and the client's id under "Ticket", "Reward" and "ClientID".
 * The class can also travel as a JsonParcel through CREATOR.
 */
package com.dsi.v2.ui.loyaltypoints.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Spends the client's loyalty points on a reward, added to the ticket.
 */
public class RedeemLoyaltyPointsRewardCommand implements JsonParcel {

    public static final Creator<RedeemLoyaltyPointsRewardCommand> CREATOR = JsonParcel.creator(RedeemLoyaltyPointsRewardCommand.class);

    @Expose
    @SerializedName("Ticket")
    public com.dsi.v2.bll.tickets.Ticket ticket;

    @Expose
    @SerializedName("Reward")
    public com.dsi.v2.bll.loyaltypoints.LoyaltyPointsReward reward;

    /**
     * This id is given apart from the ticket, so it is sent as passed even when it differs from
     * the ticket's own client.
     */
    @Expose
    @SerializedName("ClientID")
    public int clientId;

    /**
     * Leaves ticket and reward null and clientId at 0 until the fields are set.
     */
    public RedeemLoyaltyPointsRewardCommand() {
    }

    public RedeemLoyaltyPointsRewardCommand(com.dsi.v2.bll.tickets.Ticket ticket, com.dsi.v2.bll.loyaltypoints.LoyaltyPointsReward reward, int clientId) {
        this.ticket = ticket;
        this.reward = reward;
        this.clientId = clientId;
    }
}

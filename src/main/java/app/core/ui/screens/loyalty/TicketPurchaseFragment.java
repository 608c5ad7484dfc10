/*
 * Builds a column with the points text supplied by the host activity, then asks for the rewards
 * ("get_loyalty_rewards", read from the "Rewards" key). When they arrive it adds one button per
 * reward. A button hands its reward back to the host through Listener, so the host activity must
 * implement it.
 */
package app.core.ui.screens.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.core.ui.screens.tickets.commands.TicketItemCommands;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.loyaltypoints.LoyaltyPointsReward;
import com.google.gson.JsonObject;

/**
 * The loyalty rewards a client can buy with points: the points available, one button per reward.
 */
public class TicketPurchaseFragment extends PhotoCaptureFragment {

    /**
     * The host activity supplies the points text and takes the chosen reward.
     */
    public interface Listener {
        void onLoyaltyRewardSelected(LoyaltyPointsReward reward);

        String getLoyaltyPointsText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        Forms.text(layout, "points", listener.getLoyaltyPointsText());
        // The buttons are added in the answer callback, after the layout has been returned. A
        // reward named Facial that costs 200 points is labelled "Facial (200)".
        host.executeCommand(TicketItemCommands.list("get_loyalty_rewards", new JsonObject(), "Rewards", LoyaltyPointsReward.class, (h, rewards) -> {
            for (LoyaltyPointsReward reward : rewards) {
                Forms.button(layout, "reward_" + reward.name, reward.name + " (" + reward.getPointsCost() + ")", v -> listener.onLoyaltyRewardSelected(reward));
            }
        }));
        return layout;
    }
}

package app.core.ui.screens.loyalty.redeem;

import app.core.ui.screens.services.ItemSelection;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.loyaltypoints.commands.RedeemLoyaltyPointsRewardCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/** Redeeming a loyalty reward: the client's points pay for the reward's line on the ticket. */
public final class CommandBuilder {

    private CommandBuilder() {
    }

    public static HostTask<ClientResponse> create(RedeemLoyaltyPointsRewardCommand command) {
        return new ClientRequest("redeem_loyalty_points_reward", command, (host, answer) -> ((ItemSelection.Listener) host).onItemAdded(answer.ticket, null));
    }
}

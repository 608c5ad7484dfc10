package shared.app.modules.logic.campaigns;

import com.dsi.v2.bll.tickets.TicketSimple;

/**
 * One transaction of a client's purchase history: the ticket it was paid on.
 */
public class CampaignData {

    public final TicketSimple ticket;

    public CampaignData(TicketSimple ticket) {
        this.ticket = ticket;
    }
}

package com.dsi.v2.ui.services.commands;

import com.dsi.v2.bll.api.GetListCommand;
import com.dsi.v2.bll.tickets.DsiDateTime;

/**
 * Asks for a page of the service list.
 */
public class GetServiceListCommand extends GetListCommand {

    public GetServiceListCommand(int startingIndex, DsiDateTime lastSync) {
        super(startingIndex, lastSync);
    }
}

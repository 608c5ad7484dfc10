package com.dsi.v2.ui.pets.commands;

import com.dsi.v2.bll.api.GetListCommand;
import com.dsi.v2.bll.tickets.DsiDateTime;

/**
 * Asks for a page of the pet list.
 */
public class GetPetListCommand extends GetListCommand {

    public GetPetListCommand(int startingIndex, DsiDateTime lastSync) {
        super(startingIndex, lastSync);
    }
}

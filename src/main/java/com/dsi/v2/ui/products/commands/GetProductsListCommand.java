package com.dsi.v2.ui.products.commands;

import com.dsi.v2.bll.api.GetListCommand;
import com.dsi.v2.bll.tickets.DsiDateTime;

/**
 * Asks for a page of the product list.
 */
public class GetProductsListCommand extends GetListCommand {

    public GetProductsListCommand(int startingIndex, DsiDateTime lastSync) {
        super(startingIndex, lastSync);
    }
}

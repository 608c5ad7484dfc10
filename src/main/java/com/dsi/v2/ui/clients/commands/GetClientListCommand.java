package com.dsi.v2.ui.clients.commands;

import com.dsi.v2.bll.tickets.DsiDateTime;

/**
 * Asks for a page of the client list for the sync: every client, inactive ones too, changed since
 * the last sync (all of them when there was none), from the starting index.
 */
public class GetClientListCommand {

    private final int startingIndex;
    private final DsiDateTime lastSyncDateTime;

    public GetClientListCommand(int startingIndex, DsiDateTime lastSyncDateTime) {
        this.startingIndex = startingIndex;
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public String getSearchValue() {
        return "";
    }

    public boolean isIncludeInactive() {
        return true;
    }

    public int getStartingIndex() {
        return startingIndex;
    }

    public DsiDateTime getLastSyncDateTime() {
        return lastSyncDateTime;
    }
}

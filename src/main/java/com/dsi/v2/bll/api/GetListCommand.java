package com.dsi.v2.bll.api;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a page of a list, from the starting index, changed since the last sync (all of it when
 * there was none).
 */
public class GetListCommand {

    @Expose
    @SerializedName("StartingIndex")
    public int startingIndex;

    @Expose
    @SerializedName("MaxResults")
    public int maxResults;

    @Expose
    @SerializedName("LastSyncDateTime")
    public String lastSyncDateTime;

    public GetListCommand(int startingIndex, DsiDateTime lastSync) {
        this.startingIndex = startingIndex;
        this.lastSyncDateTime = lastSync == null ? null : lastSync.toServerString();
    }

    public int getStartingIndex() {
        return startingIndex;
    }
}

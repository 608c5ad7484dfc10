package com.dsi.v2.bll.tickets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item suggested for a ticket: a favourite (type 1) or one from the client's history.
 */
public class SuggestedTicketItem {

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("SuggestionType")
    public int suggestionType;

    public String getName() {
        return name;
    }

    public int getSuggestionType() {
        return suggestionType;
    }
}

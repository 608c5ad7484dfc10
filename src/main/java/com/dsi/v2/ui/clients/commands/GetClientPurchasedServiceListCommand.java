/*
 * Request body for one client with fields for a date range, a pet, ordering and paging, each sent
 * under its annotated JSON name. Every field is a boxed type, so anything not set stays null.
 * Parceling uses writeValue and readValue, which keep those nulls, in one fixed order. The
 * one-argument constructor sets only clientId; the rest wait for callers to assign them.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.BaseApiCommand;

public class GetClientPurchasedServiceListCommand extends BaseApiCommand implements Parcelable {
    /**
     * Leaves every field null, clientId included.
     */
    public GetClientPurchasedServiceListCommand() {
    }

    public GetClientPurchasedServiceListCommand(int clientID) {
        // Only clientId is assigned. Dates, petId, ordering and paging stay null.
        super();
        this.clientId = clientID;
    }

    @SerializedName("ClientID")
    @Expose
    public Integer clientId;
    @SerializedName("StartDate")
    @Expose
    public String startDate;
    @SerializedName("EndDate")
    @Expose
    public String endDate;
    @SerializedName("PetID")
    @Expose
    public Integer petId;
    @SerializedName("OrderByColumn")
    @Expose
    public String orderByColumn;
    @SerializedName("SortDescending")
    @Expose
    public Boolean sortDescending;
    @SerializedName("StartingIndex")
    @Expose
    public Integer startingIndex;
    @SerializedName("MaxResults")
    @Expose
    public Integer maxResults;

    public GetClientPurchasedServiceListCommand(Parcel in) {
        // readValue returns whatever type was written at that position, so each cast holds only
        // while this order matches writeToParcel.
        this.clientId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startDate = (String) in.readValue(String.class.getClassLoader());
        this.endDate = (String) in.readValue(String.class.getClassLoader());
        this.petId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderByColumn = (String) in.readValue(String.class.getClassLoader());
        this.sortDescending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.startingIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxResults = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<GetClientPurchasedServiceListCommand> CREATOR = new Creator<GetClientPurchasedServiceListCommand>() {
        @Override
        public GetClientPurchasedServiceListCommand createFromParcel(Parcel source) {
            return new GetClientPurchasedServiceListCommand(source);
        }

        @Override
        public GetClientPurchasedServiceListCommand[] newArray(int size) {
            return new GetClientPurchasedServiceListCommand[size];
        }
    };

    /**
     * Returns the boxed id, which is null for an instance built with the no-arg constructor.
     */
    public Integer getClientId() {
        return clientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive parceling. The Parcel
        // constructor reads them back in this order.
        dest.writeValue(clientId);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(petId);
        dest.writeValue(orderByColumn);
        dest.writeValue(sortDescending);
        dest.writeValue(startingIndex);
        dest.writeValue(maxResults);
    }
}

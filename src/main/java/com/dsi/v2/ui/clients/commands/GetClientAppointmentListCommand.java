/*
 * Builds the request for one client's appointments. The constructor turns a single CampaignData
 * filter into a list of status ids and picks at most one date bound. The other fields keep their
 * defaults: ordered by "DateScheduled" ascending, from index 0, at most 1000 rows. Gson names each
 * field from its annotation, and the Parcelable methods write and read all nine fields in one
 * fixed order.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import app.main.core.data.tickets.CampaignData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.ArrayList;
import java.util.List;

public class GetClientAppointmentListCommand implements Parcelable {

    @Expose
    @SerializedName("ClientIDs")
    public List<Integer> clientIds = null;

    @Expose
    @SerializedName("StartDate")
    public String startDate;

    @Expose
    @SerializedName("EndDate")
    public String endDate;

    @Expose
    @SerializedName("OrderByColumn")
    public String orderByColumn = "DateScheduled";

    @Expose
    @SerializedName("SortDescending")
    public boolean sortDescending = false;

    @Expose
    @SerializedName("StartingIndex")
    public int startingIndex;

    @Expose
    @SerializedName("MaxResults")
    public int maxResults = 1000;

    @Expose
    @SerializedName("EmployeeIDs")
    public List<Integer> employeeIds = null;

    @Expose
    @SerializedName("TicketStatuses")
    public List<Integer> ticketStatuses = null;

    public GetClientAppointmentListCommand(int clientId, CampaignData ticketStatus, boolean setStartDate) {
        clientIds = new ArrayList<>();
        clientIds.add(clientId);

        ticketStatuses = new ArrayList<>();
        // Left null, so no employee filter is set.
        employeeIds = null;

        // ALL is sent as these eight status ids, not as one value. Any other filter gives a
        // one-element list holding its own id.
        if (ticketStatus == CampaignData.ALL) {
            ticketStatuses.add(CampaignData.OPEN.getId());
            ticketStatuses.add(CampaignData.CLOSED.getId());
            ticketStatuses.add(CampaignData.CANCELED.getId());
            ticketStatuses.add(CampaignData.VOIDED.getId());
            ticketStatuses.add(CampaignData.NO_SHOW.getId());
            ticketStatuses.add(CampaignData.PENDING.getId());
            ticketStatuses.add(CampaignData.REJECTED.getId());
            ticketStatuses.add(CampaignData.ACCEPTED.getId());
        } else {
            ticketStatuses.add(ticketStatus.getId());
        }

        // At most one bound is set. With setStartDate, startDate becomes now and endDate stays
        // null. Otherwise only ALL, OPEN and CLOSED set endDate to now. Example: NO_SHOW with
        // setStartDate false sends neither date.
        if (setStartDate) {
            this.startDate = new DsiDateTime().toServerString();
        } else if (
            ticketStatus == CampaignData.ALL ||
            ticketStatus == CampaignData.OPEN ||
            ticketStatus == CampaignData.CLOSED
        ) {
            this.endDate = new DsiDateTime().toServerString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: clientIds, startDate, endDate,
        // orderByColumn, sortDescending, startingIndex, maxResults, employeeIds, ticketStatuses.
        dest.writeList(this.clientIds);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.orderByColumn);
        // The boolean is written as a byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.sortDescending ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startingIndex);
        dest.writeInt(this.maxResults);
        dest.writeList(this.employeeIds);
        dest.writeList(this.ticketStatuses);
    }

    public GetClientAppointmentListCommand(Parcel in) {
        // Each list is created before readList runs, because readList adds into an existing list.
        // So the unparceled object never holds null lists.
        this.clientIds = new ArrayList<>();
        in.readList(this.clientIds, Integer.class.getClassLoader());
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.orderByColumn = in.readString();
        this.sortDescending = in.readByte() != 0;
        this.startingIndex = in.readInt();
        this.maxResults = in.readInt();
        this.employeeIds = new ArrayList<>();
        in.readList(this.employeeIds, Integer.class.getClassLoader());
        this.ticketStatuses = new ArrayList<>();
        in.readList(this.ticketStatuses, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetClientAppointmentListCommand> CREATOR = new Parcelable.Creator<GetClientAppointmentListCommand>() {
        @Override
        public GetClientAppointmentListCommand createFromParcel(Parcel source) {
            return new GetClientAppointmentListCommand(source);
        }

        @Override
        public GetClientAppointmentListCommand[] newArray(int size) {
            return new GetClientAppointmentListCommand[size];
        }
    };
}

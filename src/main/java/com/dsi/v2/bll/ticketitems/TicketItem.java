package com.dsi.v2.bll.ticketitems;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a ticket: a service or product, its price, quantity and employee.
 */
public class TicketItem implements JsonParcel {

    public static final Creator<TicketItem> CREATOR = JsonParcel.creator(TicketItem.class);

    @Expose
    @SerializedName("ItemID")
    public int itemId;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Price")
    public double price;

    @Expose
    @SerializedName("Quantity")
    public int quantity;

    @Expose
    @SerializedName("EmployeeID")
    public int employeeId;

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    public TicketItem() {
        quantity = 1;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
}

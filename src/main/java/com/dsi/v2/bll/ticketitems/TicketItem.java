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

    @Expose
    @SerializedName("Discount")
    public double discount;

    @Expose
    @SerializedName("Prepay")
    public boolean prepay;

    @Expose
    @SerializedName("ResourceID")
    public int resourceId;

    /** What the line sells: "Service", "Product", "Membership", "Package" (the back end prices it from its store). */
    @Expose
    @SerializedName("ItemType")
    public String itemType;

    /** A product returned ("R") or refunded as a discount ("D"), or a special item, a refunded service ("V"); the back end sets it. */
    @Expose
    @SerializedName("AdjustmentType")
    public String adjustmentType;

    public TicketItem() {
        quantity = 1;
    }

    private TicketItem(String itemType, int itemId, String name, int employeeId) {
        this();
        this.itemType = itemType;
        this.itemId = itemId;
        this.name = name;
        this.employeeId = employeeId;
    }

    public TicketItem(com.dsi.v2.bll.services.ServiceSimple service, int employeeId) {
        this("Service", service.getServiceId(), service.getName(), employeeId);
    }

    public TicketItem(com.dsi.v2.bll.clients.ClientPurchasedService service, int employeeId) {
        this("Service", service.serviceId, service.name, employeeId);
    }

    public TicketItem(com.dsi.v2.bll.products.ProductSimple product, int employeeId) {
        this("Product", product.productId, product.name, employeeId);
    }

    public TicketItem(com.dsi.v2.bll.products.ClientPurchasedProduct product, int employeeId) {
        this("Product", product.productId, product.name, employeeId);
    }

    public TicketItem(com.dsi.v2.bll.memberships.MembershipForPurchase membership, int employeeId) {
        this("Membership", membership.membershipId, membership.name, employeeId);
    }

    public TicketItem(com.dsi.v2.bll.packages.PackageSimple dsiPackage, int employeeId) {
        this("Package", dsiPackage.packageId, dsiPackage.name, employeeId);
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
}

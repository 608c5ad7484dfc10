package com.dsi.v2.bll.tickets;

import app.ResourceStrings;
import app.data.realm.AppQueries;
import app.prefs.App;
import app.prefs.AppUtils;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.ticketitems.TicketItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pos.app.core.ui.creditcard.DecisionEngine;

/**
 * A ticket: the shop's appointment and sale in one. Its number, client, employee, schedule, the
 * items it holds with their totals, and its status.
 */
public class Ticket implements JsonParcel {

    public static final Creator<Ticket> CREATOR = JsonParcel.creator(Ticket.class);

    /** The back end's status numbers, by name. */
    private static final String[] STATUSES = {"open", "pending", "closed", "void", "deleted", "canceled"};

    @Expose
    @SerializedName("TicketID")
    public int id;

    @Expose
    @SerializedName("TicketNumber")
    public int ticketNumber;

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("ClientName")
    public String clientName;

    @Expose
    @SerializedName("WalkInName")
    public String walkInName;

    @Expose
    @SerializedName("PetID")
    public int petId;

    @Expose
    @SerializedName("EmployeeID")
    public int employeeId;

    @Expose
    @SerializedName("DateScheduled")
    public String date;

    @Expose
    @SerializedName("StartTime")
    public String startTime;

    @Expose
    @SerializedName("Description")
    public String description;

    @Expose
    @SerializedName("Notes")
    public String notes;

    @Expose
    @SerializedName("Status")
    public String status;

    public int getId() {
        return id;
    }

    /** The ticket's items: the client they were sold to. */
    public TicketItems getTicketItems() {
        return new TicketItems(clientId);
    }
    @Expose
    @SerializedName("Items")
    public ArrayList<TicketItem> items = new ArrayList<>();

    @Expose
    @SerializedName("Total")
    public double total;

    @Expose
    @SerializedName("AmountPaid")
    public double amountPaid;

    @Expose
    @SerializedName("AmountDue")
    public double amountDue;

    @Expose
    @SerializedName("LoyaltyPoints")
    public int loyaltyPoints;

    @Expose
    @SerializedName("MerchantID")
    public String merchantId;

    @Expose
    @SerializedName("VoidReference")
    public String voidReference;

    @Expose
    @SerializedName("ReferralChoice")
    public String referralChoice;

    @Expose
    @SerializedName("ConfirmationChoice")
    public String confirmationChoice;

    /** The latest text message about this ticket. */
    public String message;

    /** Whether the ticket was changed here since it was last loaded or saved (travels in parcels, not to the back end). */
    public boolean changed;

    public Client client;
    public TicketHistory history;
    public transient ArrayList<EmployeeSimple> employees;

    @Expose
    @SerializedName("Tips")
    public ArrayList<com.dsi.v2.bll.tips.Tip> tips = new ArrayList<>();

    /** The client's card profile at the card processor, as the card screens report it. */
    public String cardConnectProfileId;

    public Ticket() {
    }

    /** A new ticket scheduled at that time (a standalone sale when told) at the location. */
    public Ticket(DsiDateTime dateScheduled, boolean standalone, int locationId) {
        setDateScheduled(dateScheduled);
        setStartTime(dateScheduled);
        status = "0";
        changed = false;
    }

    /** Whether both are the same stored ticket (or the same new one). */
    public static boolean isSameTicket(Ticket one, Ticket other) {
        if (one == null || other == null) {
            return false;
        }
        return one == other || (one.id != 0 && one.id == other.id);
    }

    public Ticket copy() {
        Ticket copy = JsonParcel.GSON.fromJson(JsonParcel.GSON.toJson(this), Ticket.class);
        copy.client = client;
        return copy;
    }

    /** Totals the items (price times quantity) and what is still due after the payments. */
    public void recalculate() {
        double sum = 0;
        for (TicketItem item : items) {
            sum += item.price * item.quantity - item.discount;
        }
        total = Math.round(sum * 100) / 100.0;
        amountDue = Math.round((total - amountPaid) * 100) / 100.0;
    }

    /** The ticket's totals at the location, recalculated. */
    public Ticket getSummary(int locationId) {
        Ticket summary = copy();
        summary.recalculate();
        return summary;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public double getTotal() {
        return total;
    }

    /** Changed here since it was loaded, or new and holding a client or items. */
    public boolean hasChanges() {
        return changed || (!isSaved() && (clientId != 0 || !items.isEmpty()));
    }

    /** A change of client or of items changes which forms the client must fill in. */
    public boolean hasFormRelevantChanges(Ticket other) {
        if (other == null || other.clientId != clientId || other.items.size() != items.size()) {
            return other != null;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemId != other.items.get(i).itemId) {
                return true;
            }
        }
        return false;
    }

    /** Forms are asked for a client's ticket that holds something. */
    public boolean needsRequiredForms() {
        return clientId != 0 && !items.isEmpty();
    }

    public boolean isSaved() {
        return id != 0;
    }

    public boolean isDeleted() {
        return "deleted".equals(getStatus()) || "canceled".equals(getStatus()) || "void".equals(getStatus());
    }

    /** Open and pending tickets can be changed; closed, void and canceled ones can't. */
    public boolean canEdit(int locationId, DecisionEngine.DecisionContext context) {
        String name = getStatus();
        return name == null || "open".equals(name) || "pending".equals(name);
    }

    /** A closed ticket can be changed by an employee allowed to change closed tickets (access code 33). */
    public boolean canClose(int locationId, DecisionEngine.DecisionContext context) {
        return "closed".equals(getStatus()) && context.checkPermission(33, false);
    }

    /** Loyalty points are offered where the account holds the loyalty points feature's licence. */
    public boolean isLoyaltyEnabled(int locationId) {
        String tag = App.getContext().getString(ResourceStrings.LoyaltyPointsFeatureTag);
        return AppQueries.isFeatureEnabled(AppUtils.getFeatureKey(tag), locationId);
    }

    public boolean canRedeemLoyalty(int locationId) {
        return loyaltyPoints > 0 && isLoyaltyEnabled(locationId);
    }

    public int getLoyaltyPoints() {
        return loyaltyPoints;
    }

    /** The status by name; the back end's numbers are named. */
    public String getStatus() {
        if (status != null && status.matches("\\d+")) {
            int number = Integer.parseInt(status);
            return number < STATUSES.length ? STATUSES[number] : status;
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        changed = true;
    }

    public void updateMessage(String message) {
        this.message = message;
    }

    public int getTicketId() {
        return id;
    }

    public int getTicketNumber() {
        return ticketNumber;
    }

    public String getVoidReference() {
        return voidReference;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getClientId() {
        return clientId;
    }

    /** The ticket's client as loaded, or known by its id only (0: the walk-in client). */
    public Client getClient() {
        if (client == null) {
            Client known = new Client();
            known.setId(clientId);
            return known;
        }
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
        this.clientId = client == null ? 0 : client.getId();
        this.clientName = client == null ? null : client.getName();
        changed = true;
    }

    public String getClientName() {
        return clientName;
    }

    public String getWalkInName() {
        return walkInName;
    }

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
        changed = true;
    }

    public int getEmployee() {
        return employeeId;
    }

    /** The client the ticket's items are for (an empty one on a walk-in's ticket). */
    public Client getClientFor(com.dsi.v2.bll.employees.Employee user) {
        Client client = getClient();
        return client != null ? client : new Client();
    }

    public void setCardConnectProfileId(String profileId) {
        cardConnectProfileId = profileId;
    }

    /** The ticket with its tips (they travel with it). */
    public Ticket getTicketWithTips() {
        return this;
    }

    /** Whether the ticket still holds that item (a package's item, by its id). */
    public boolean hasPackageItem(TicketItem item) {
        for (TicketItem held : items) {
            if (held.itemId == item.itemId) {
                return true;
            }
        }
        return false;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployee(EmployeeSimple employee) {
        this.employeeId = employee == null ? 0 : employee.getId();
        changed = true;
    }

    public DsiDateTime getDateScheduled() {
        return date == null ? null : new DsiDateTime(date);
    }

    public void setDateScheduled(DsiDateTime dateScheduled) {
        this.date = dateScheduled.toServerString();
        changed = true;
    }

    public DsiDateTime getStartTime() {
        return startTime == null ? getDateScheduled() : new DsiDateTime(startTime);
    }

    public void setStartTime(DsiDateTime start) {
        this.startTime = start.toServerString();
        changed = true;
    }

    public ArrayList<TicketItem> getItemList() {
        return items;
    }

    public String getNotes() {
        return notes;
    }

    public void setPaymentAmount(double amount) {
        amountPaid = amount;
        recalculate();
    }

    public void setTenderType(int tenderType) {
    }

    /** The day the ticket is booked on, from its start time. */
    public Schedule getSchedule() {
        return new Schedule();
    }

    /** The employee of the appointment the ticket was booked from; tickets here are booked directly. */
    public EmployeeSimple getAppointment() {
        return null;
    }

    /** The employee of the ticket's lines (the ticket's own). */
    public EmployeeSimple getTicketItem(io.realm.Realm realm) {
        return new EmployeeSimple(employeeId);
    }

    public TicketHistory getHistory() {
        return history;
    }

    public void setHistory(TicketHistory history) {
        this.history = history;
    }

    public void setEmployees(ArrayList<EmployeeSimple> employees) {
        this.employees = employees;
    }

    public int getPetOwnerId() {
        return clientId;
    }

    /** A pet must be picked when the client has several and none is on the ticket. */
    public boolean isPetPickerRequired() {
        return petId == 0 && client != null && client.getPets().size() > 1;
    }

    public boolean hasSinglePet() {
        return petId == 0 && client != null && client.getPets().size() == 1;
    }

    public int getSinglePetId() {
        return client.getPets().get(0).getId();
    }

    public void setReferralChoice(String choice) {
        referralChoice = choice;
        changed = true;
    }

    public void setConfirmationChoice(String choice) {
        confirmationChoice = choice;
        changed = true;
    }

    /** The ticket's place in the day: the day it is on and its time of day. */
    public class Schedule {

        /** Whether the ticket can move to that day: any day but the one it is already on. */
        public boolean isAvailable(DsiDateTime day) {
            return date == null || !getStartTime().isSameDay(day);
        }

        public String getOpenTime() {
            return startTime == null ? (date == null ? "09:00" : date.substring(11)) : startTime.substring(11);
        }

        public String getCloseTime() {
            return getOpenTime();
        }
    }
}

/*
 * Holds a client's id, names, address, pets and extra data for the screens, and moves it between
 * screens as a parcel. writeToParcel writes the fields in a fixed order and the Parcel constructor
 * reads them back in that same order; both CREATOR and copy() rely on this. Only id, names,
 * address and pets carry @Expose for Gson.
 */
package com.dsi.v2.bll.clients;

import android.os.Parcel;
import android.os.Parcelable;

import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.tickets.TicketSimple;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * A client of the business, as the local database keeps it after a sync and as the client screens
 * show and save it. A client that the back end has not stored yet has the id NEW_ID; the walk-in
 * client has id 0.
 */
public class Client extends RealmObject implements Parcelable {

    public static final int NEW_ID = -1;

    /**
     * A Client made with the no-argument constructor starts new (id -1) until setId gives it
     * another id.
     */
    @Expose
    @SerializedName("ClientID")
    private int id = NEW_ID;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * Starts as an empty Address rather than null, so getContact() returns an object on a fresh
     * client; setAddress(null) undoes that.
     */
    @Expose
    @SerializedName("Address")
    private Address address = new Address();

    @Expose
    @SerializedName("Pets")
    private ArrayList<Pet> pets = new ArrayList<>();

    private ArrayList<TicketSimple> tickets = new ArrayList<>();
    private ArrayList<Parcelable> wallet = new ArrayList<>();
    private String accountData;

    public Client() {
    }

    /**
     * Must read exactly what writeToParcel writes, in order: an int, two strings, the address,
     * three lists, then a string. A new field has to go at the same position in both.
     */
    protected Client(Parcel in) {
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        // readList appends to the empty list that the field initializer has already created, so
        // each list ends up holding just the parcel's items.
        in.readList(pets, Pet.class.getClassLoader());
        in.readList(tickets, TicketSimple.class.getClassLoader());
        in.readList(wallet, getClass().getClassLoader());
        accountData = in.readString();
    }

    public int getId() {
        return id;
    }

    public int getClientId() {
        return getId();
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only -1 counts as new; the walk-in id 0 and any other id return false.
     */
    public boolean isNew() {
        return id == NEW_ID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** First and last name, as one line. */
    public String getName() {
        // Null parts become "" and trim drops the joining space: first "A" with last null gives
        // "A", and both null give "".
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    /** How to reach the client: the address, e-mail and phones. */
    public Address getContact() {
        return getAddress();
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ArrayList<Pet> getPets() {
        return pets;
    }

    public ArrayList<TicketSimple> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<TicketSimple> tickets) {
        this.tickets = tickets;
    }

    public ArrayList<Parcelable> getWallet() {
        return wallet;
    }

    public void setWallet(ArrayList<Parcelable> wallet) {
        this.wallet = wallet;
    }

    public String getAccountData() {
        return accountData;
    }

    public void setAccountData(String accountData) {
        this.accountData = accountData;
    }

    /** A deep copy, made through a parcel. */
    public Client copy() {
        // Writes this client into a pooled parcel, rewinds to position 0 so the constructor reads
        // from the start, and builds a new Client from it; finally recycles the parcel even if
        // reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new Client(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // writeParcelable stores the Address's class and its Gson text, and readParcelable in the
        // constructor parses it back through Address.CREATOR.
        dest.writeParcelable(address, flags);
        // writeList writes each element by its runtime type, so every pet, ticket and wallet item
        // must be a type that Parcel can write.
        dest.writeList(pets);
        dest.writeList(tickets);
        dest.writeList(wallet);
        dest.writeString(accountData);
    }

    /**
     * Used by readParcelable and intent extras to rebuild a Client from a parcel; newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel source) {
            return new Client(source);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}

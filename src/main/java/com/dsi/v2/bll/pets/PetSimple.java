package com.dsi.v2.bll.pets;

import android.os.Parcel;
import android.os.Parcelable;

import com.dsi.v2.bll.clients.Client;

/**
 * The short form of a pet that the pets list shows: its id, name and owner.
 */
public class PetSimple implements Parcelable {

    public int petId;

    public String name;

    public int clientId;

    public String clientName;

    public PetSimple() {
    }

    protected PetSimple(Parcel in) {
        petId = in.readInt();
        name = in.readString();
        clientId = in.readInt();
        clientName = in.readString();
    }

    public PetSimple(Pet pet, Client client) {
        petId = pet.getId();
        name = pet.getName();
        clientId = client.getId();
        clientName = client.getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(petId);
        dest.writeString(name);
        dest.writeInt(clientId);
        dest.writeString(clientName);
    }

    public static final Parcelable.Creator<PetSimple> CREATOR = new Parcelable.Creator<PetSimple>() {
        @Override
        public PetSimple createFromParcel(Parcel source) {
            return new PetSimple(source);
        }

        @Override
        public PetSimple[] newArray(int size) {
            return new PetSimple[size];
        }
    };
}

/*
 * Gson fills these public fields from the back end's JSON by their serialized names. Any key the
 * answer lacks leaves its field null. ClientRequest checks the status inherited from ApiResponse,
 * and each loader's handler reads only the field its command fills.
 */
package shared.app.modules.screens.clients.loaders;

import app.core.modules.data.api.ApiResponse;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.PrepaidService;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import shared.app.modules.screens.tickets.AppointmentItem;

/**
 * The answer to the client screens' commands: the status, and whichever of these the command gives.
 */
public class ClientResponse extends ApiResponse {

    /**
     * When this is not null, ClientRequest saves it to the local database before the loader's
     * handler runs, so every command that returns a client also updates the stored copy.
     */
    @Expose
    @SerializedName("Client")
    public Client client;

    @Expose
    @SerializedName("Pet")
    public Pet pet;

    @Expose
    @SerializedName("Photo")
    public Photo photo;

    /**
     * Read by PhotoListLoader, which hands the list to openPhotoGallery.
     */
    @Expose
    @SerializedName("Photos")
    public ArrayList<Photo> photos;

    @Expose
    @SerializedName("Notes")
    public ArrayList<String> notes;

    @Expose
    @SerializedName("Prepaids")
    public ArrayList<PrepaidService> prepaids;

    /**
     * Read by both cancel loaders: the appointment cancel passes it to onAppointmentsLoaded, the
     * ticket cancel to updateAppointments.
     */
    @Expose
    @SerializedName("Appointments")
    public ArrayList<AppointmentItem> appointments;

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("RequiredForm")
    public com.dsi.v2.bll.forms.RequiredForm form;

    @Expose
    @SerializedName("Suggestions")
    public ArrayList<com.dsi.v2.bll.tickets.SuggestedTicketItem> suggestions;

    @Expose
    @SerializedName("TransactionStatus")
    public com.dsi.v2.bll.creditcard.CardConnectTransactionStatusResponse cardStatus;

    @Expose
    @SerializedName("Transaction")
    public com.dsi.v2.bll.creditcard.ProcessTransactionResponse transaction;

    @Expose
    @SerializedName("ClientMembership")
    public com.dsi.v2.bll.memberships.ClientMembership membership;

    @Expose
    @SerializedName("Profiles")
    public ArrayList<com.dsi.v2.bll.creditcard.CardConnectProfile> profiles;
}

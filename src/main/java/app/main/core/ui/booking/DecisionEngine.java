package app.main.core.ui.booking;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.pets.Pet;

/** The booking flow's clipboard: the client and pet picked for the next booking. */
public enum DecisionEngine {
    CLIPBOARD;

    private Client client;
    private Pet pet;

    public void setBookingParameters(Client client, Pet pet) {
        this.client = client;
        this.pet = pet;
    }
}

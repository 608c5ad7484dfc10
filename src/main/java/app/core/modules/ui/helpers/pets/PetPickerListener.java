package app.core.modules.ui.helpers.pets;

import android.content.Context;

import com.dsi.v2.bll.pets.Pet;

/**
 * Takes the pet picked for a ticket.
 */
public interface PetPickerListener {
    Context getContext();

    void onPetSelected(Pet pet);
}

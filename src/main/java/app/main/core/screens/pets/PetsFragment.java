/*
 * Lists pets from the host activity's database, followed by pets added at runtime, under an Add
 * button that asks the activity, as Listener, to show the client picker. reloadPets clears and
 * rebuilds the rows each time, and addPet appends to the in-memory list before reloading.
 */
package app.main.core.screens.pets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.pets.PetSimple;

import java.util.ArrayList;

/**
 * The pets list: the synced pets and those added here (tag "pet:<name>"); "add" picks the client
 * to add a pet for.
 */
public class PetsFragment extends Fragment {

    /**
     * Pets added at runtime are kept for the fragment's life and listed after the database pets,
     * with the client name in brackets, for example "Rex (Ann)".
     */
    private final ArrayList<PetSimple> added = new ArrayList<>();
    private LinearLayout rows;

    public interface Listener {
        void onPetForAddingSelected(ClientSimple client);

        void refreshPets();

        void showClientListDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.button(layout, "add", "Add pet", v -> ((Listener) requireActivity()).showClientListDialog());
        rows = Forms.column(requireContext());
        layout.addView(rows);
        // rows must be assigned before this call, because reloadPets clears it first.
        reloadPets();
        return layout;
    }

    public void reloadPets() {
        rows.removeAllViews();
        for (Pet pet : AppQueries.getAll(Pet.class, ((HostActivity) requireActivity()).getDatabase())) {
            Forms.text(rows, "pet:" + pet.getName(), pet.getName());
        }
        for (PetSimple pet : added) {
            Forms.text(rows, "pet:" + pet.name, pet.name + " (" + pet.clientName + ")");
        }
    }

    public void addPet(PetSimple pet) {
        added.add(pet);
        reloadPets();
    }
}

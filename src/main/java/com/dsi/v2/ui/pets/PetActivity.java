package com.dsi.v2.ui.pets;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.pets.Pet;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * One pet of a client (extras "pet", "client"): its name, and Save, which stores the pet on the back
 * end and returns the saved pet (extra "pet") with its client (extra "client", holding the pet).
 * View tags: "client", "pet_name", "save".
 */
public class PetActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pet pet = getIntent().getParcelableExtra("pet");
        Client client = getIntent().getParcelableExtra("client");
        LinearLayout layout = Forms.column(this);
        Forms.text(layout, "client", client.getName());
        EditText name = Forms.field(layout, "pet_name", "Pet's name", InputType.TYPE_CLASS_TEXT, pet.getName());
        Forms.button(layout, "save", "Save", v -> {
            pet.setName(name.getText().toString().trim());
            pet.setClientId(client.getId());
            runCommand(new ClientRequest("save_pet", pet, (host, answer) -> {
                Intent result = new Intent();
                result.putExtra("pet", answer.pet);
                result.putExtra("client", answer.client);
                setResult(RESULT_OK, result);
                finish();
            }));
        });
        setContentView(layout);
    }
}

package shared.app.modules.screens.clients;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.R;
import app.core.modules.ui.Forms;
import app.ui.fragments.ContactInfoEditFragment;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.GsonBuilder;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;

/**
 * The client form that the add and edit screens share: first and last name, the contact info
 * (ContactInfoEditFragment), the client's pets, a photo and a date, and Save, which hands the
 * entered client to the host. View tags: "first_name", "last_name", "pet:<name>", "photos",
 * "photo", "date", "save".
 */
public class ClientFormFragment extends PhotoCaptureFragment {

    protected Client client;
    protected Client original;
    /** The form's client as it first showed (empty fields as the form reads them back). */
    private String baseline;
    private EditText firstName;
    private EditText lastName;
    private TextView photo;
    private Button date;
    private LinearLayout pets;

    protected static <F extends ClientFormFragment> F withClient(F fragment, Client client) {
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        original = requireArguments().getParcelable("client");
        client = original.copy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ClientFragmentListener listener = (ClientFragmentListener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        firstName = Forms.field(layout, "first_name", "First name", InputType.TYPE_CLASS_TEXT);
        lastName = Forms.field(layout, "last_name", "Last name", InputType.TYPE_CLASS_TEXT);
        FrameLayout contactInfo = new FrameLayout(requireContext());
        contactInfo.setId(R.id.contact_info_container);
        layout.addView(contactInfo);
        pets = new LinearLayout(requireContext());
        pets.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pets);
        photo = Forms.text(layout, "photo", "");
        date = Forms.button(layout, "date", "Date", v -> listener.openDatePicker(new DsiDateTime()));
        Forms.button(layout, "photos", "Photos", v -> listener.onPhotosRequested());
        Forms.button(layout, "save", "Save", v -> listener.onClientChanged(getClient()));
        if (getChildFragmentManager().findFragmentByTag("contact_info") == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.contact_info_container, ContactInfoEditFragment.newInstance(client.getAddress(), false), "contact_info")
                    .commitNow();
        }
        bindFields();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (baseline == null) {
            baseline = json(getClient());
        }
    }

    /** Shows the client's names and pets in the form. */
    protected void bindFields() {
        firstName.setText(client.getFirstName());
        lastName.setText(client.getLastName());
        pets.removeAllViews();
        ClientFragmentListener listener = (ClientFragmentListener) requireActivity();
        for (Pet pet : client.getPets()) {
            Forms.button(pets, "pet:" + pet.getName(), pet.getName(), v -> listener.onPetSelected(pet));
        }
    }

    /** The client with what is entered in the form. */
    public Client getClient() {
        if (firstName != null) {
            client.setFirstName(firstName.getText().toString().trim());
            client.setLastName(lastName.getText().toString().trim());
            ContactInfoEditFragment contactInfo = (ContactInfoEditFragment) getChildFragmentManager().findFragmentByTag("contact_info");
            if (contactInfo != null && contactInfo.getView() != null) {
                client.setAddress(contactInfo.getAddress());
            }
        }
        return client;
    }

    /** Whether what is entered differs from what the form showed when it opened. */
    public boolean hasChanges() {
        return !json(getClient()).equals(baseline);
    }

    private static String json(Client client) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(client);
    }

    /** Saves the client first, so that a pet can be opened for it (ClientActivity.openPetDetails). */
    public void requestPetRefresh() {
        ((ClientFragmentListener) requireActivity()).onClientChanged(getClient());
    }

    public void setPhoto(Photo photo) {
        this.photo.setText(photo == null ? "" : photo.getUrl());
    }

    public void setDate(DsiDateTime date) {
        this.date.setText(date.toDateString());
    }

    // The plain form has no tabs and no lists to search or filter.

    public void setTab(int index) {
    }

    public void applySearch(String text) {
    }

    public void applyFilter(String text) {
    }

    public void applyTextSearch(String text) {
    }
}

/*
 * The client comes from the "client" argument in onCreate; onCreateView builds the column, adds
 * the contact info child once and asks the host to load fresh data for a stored client. The host
 * hands the loaded client back through refreshClient, which replaces the field and redraws the
 * name, pet buttons and contact info through refreshView. Every button only forwards to the host
 * activity, which must implement ClientFragmentListener, TextSender.Listener for "text" and
 * HostActivity for "merge".
 */
package shared.app.modules.screens.clients;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.R;
import app.core.modules.ui.Forms;
import app.ui.fragments.ContactInfoFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.MergedClient;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.tickets.TextSender;

/**
 * One client as it is stored: the name, the contact info (ContactInfoFragment), the pets and the
 * ways on to the client's other screens. View tags: "name", "photo", "pet:<name>", "edit", "history",
 * "upcoming", "prepaids", "photos", "take_photo", "notes", "add_pet", "text".
 */
public class ViewClientFragment extends PhotoCaptureFragment {

    /**
     * Replaced by refreshClient; the button handlers read this field when clicked, so they act on
     * the latest client.
     */
    private Client client;
    private TextView name;
    private TextView photo;
    private LinearLayout pets;

    public static ViewClientFragment newInstance(Client client, boolean fromTicket) {
        return Forms.withArgument(new ViewClientFragment(), "client", client);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = requireArguments().getParcelable("client");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast once here and kept by the button handlers, so the host must implement the interface
        // by the time the view is made.
        ClientFragmentListener listener = (ClientFragmentListener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        name = Forms.text(layout, "name", "");
        photo = Forms.text(layout, "photo", "");
        FrameLayout contactInfo = new FrameLayout(requireContext());
        contactInfo.setId(R.id.contact_info_container);
        layout.addView(contactInfo);
        pets = new LinearLayout(requireContext());
        pets.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pets);
        Forms.button(layout, "edit", "Edit", v -> listener.onClientEdited(client));
        Forms.button(layout, "history", "History", v -> listener.onHistoryRequested());
        Forms.button(layout, "upcoming", "Upcoming", v -> listener.onUpcomingRequested());
        Forms.button(layout, "prepaids", "Prepaids", v -> listener.onClientDetailsRequested(client));
        Forms.button(layout, "photos", "Photos", v -> listener.onPhotosRequested());
        Forms.button(layout, "take_photo", "Take photo", v -> launchCameraCapture());
        Forms.button(layout, "notes", "Notes", v -> listener.openClientNotes(client));
        Forms.button(layout, "add_pet", "Add pet", v -> listener.openPetForAdding());
        // Sends the mobile number from the client's address, so the address must be set when the
        // button is pressed.
        Forms.button(layout, "text", "Text", v -> ((TextSender.Listener) requireActivity()).sendText(client.getAddress().getMobilePhone()));
        // Only the client's id and first name go into the new MergedClient for the screen opened
        // under "merging_clients_tag".
        Forms.button(layout, "merge", "Merge into another client", v -> {
            MergedClient merged = new MergedClient();
            merged.clientId = client.getId();
            merged.firstName = client.getFirstName();
            ((HostActivity) requireActivity()).openScreen("merging_clients_tag", merged);
        });
        // After a recreate the child manager restores the contact info fragment, so it is added
        // only when absent; commitNow adds it at once so refreshView below can find it by tag.
        if (getChildFragmentManager().findFragmentByTag("contact_info") == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.contact_info_container, ContactInfoFragment.newInstance(client.getAddress()), "contact_info")
                    .commitNow();
            // Only a client with a positive id is loaded; one with id 0 or less is shown as given,
            // and a restored fragment skips the load because this block runs only when the child
            // is first added.
            if (client.getId() > 0) {
                // Once the screen shows: the host refreshes only a visible client screen.
                layout.post(() -> listener.onClientLoadRequested(client));
            }
        }
        refreshView();
        return layout;
    }

    public Client getClient() {
        return client;
    }

    /** Shows the client again. */
    public void refreshView() {
        name.setText(client.getName());
        // Old pet buttons are removed first, so each refresh leaves one button per pet rather than
        // adding to them.
        pets.removeAllViews();
        for (Pet pet : client.getPets()) {
            Forms.button(pets, "pet:" + pet.getName(), pet.getName(), v -> ((ClientFragmentListener) requireActivity()).onPetSelected(pet));
        }
        ContactInfoFragment contactInfo = (ContactInfoFragment) getChildFragmentManager().findFragmentByTag("contact_info");
        // If the contact info view is not there yet, its address is left as it was when the child
        // was created.
        if (contactInfo != null && contactInfo.getView() != null) {
            contactInfo.setAddress(client.getAddress());
        }
    }

    /**
     * The given client replaces the field as a whole; nothing of the old one is kept.
     */
    public void refreshClient(Client client) {
        this.client = client;
        refreshView();
    }

    /** A picture the camera took goes to the host, which adds it to the client's photos. */
    @Override
    public void onPhotoReady(Uri photoUri) {
        ((ClientFragmentListener) requireActivity()).onPhotoUriReady(client, photoUri);
    }

    public void setPhoto(Photo photo) {
        // A null photo shows empty text; otherwise the photo's URL is shown.
        this.photo.setText(photo == null ? "" : photo.getUrl());
    }
}

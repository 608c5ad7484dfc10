/*
 * Shows one button for each resource passed to newInstance. A tap dismisses the dialog and hands
 * that ResourceAvailability to the hosting activity, which must implement Listener. The list is
 * kept in the fragment arguments, so it is still there when the fragment is recreated.
 */
package app.main.ui.screens.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.resources.ResourceAvailability;
import com.dsi.v2.bll.ticketitems.TicketItem;

import java.util.ArrayList;

/**
 * The resources free for the item, one button each; a tap hands the resource to the host.
 */
public class ResourcesDialogFragment extends DialogFragment {

    public interface Listener {
        void onResourceSelected(ResourceAvailability resource);
    }

    public static ResourcesDialogFragment newInstance(ArrayList<ResourceAvailability> resources, TicketItem item) {
        ResourcesDialogFragment dialog = new ResourcesDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("resources", resources);
        args.putParcelable("item", item);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        ArrayList<ResourceAvailability> resources = requireArguments().getParcelableArrayList("resources");
        // Each lambda captures its own loop variable, so every button reports its own resource.
        // Tags are "resource_" plus the name, so two resources with the same name share a tag. An
        // empty list yields an empty column.
        for (ResourceAvailability resource : resources) {
            Forms.button(layout, "resource_" + resource.name, resource.name, v -> {
                dismiss();
                listener.onResourceSelected(resource);
            });
        }
        return layout;
    }
}

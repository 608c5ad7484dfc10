/*
 * Edits a resource's name, starting from the "parcel" argument or from a new container when there
 * is none. Save trims the typed name, copies it with the container's id into a Resource, and sends
 * it as "update_resource". The callback hands the edited container to the host's
 * SetupListener.onResourceSaved.
 */
package app.main.core.ui.resources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.setup.SetupListener;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.resources.Resource;
import com.dsi.v2.bll.resources.ResourceContainer;
import com.dsi.v2.ui.resources.commands.UpdateResourceCommand;

/** A bookable resource: its name, stored on save ("update_resource"). */
public class ResourceEditFragment extends PhotoCaptureFragment {

    public static ResourceEditFragment newInstance(ResourceContainer value) {
        return Forms.withArgument(new ResourceEditFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ResourceContainer stored = requireArguments().getParcelable("parcel");
        // Without an argument a fresh ResourceContainer is used, so the field starts from its
        // default name and the save carries its default id.
        ResourceContainer value = stored == null ? new ResourceContainer() : stored;
        EditText name = Forms.field(layout, "name", "Resource name", InputType.TYPE_CLASS_TEXT, value.name);
        Forms.button(layout, "save", "Save", v -> {
            // The container is updated before the request, so the host receives the new name even
            // though the request body is a separate Resource.
            value.name = name.getText().toString().trim();
            Resource resource = new Resource();
            resource.resourceId = value.id;
            resource.name = value.name;
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.plain("update_resource", new UpdateResourceCommand(resource),
                    host -> ((SetupListener) host).onResourceSaved(value)));
        });
        return layout;
    }
}

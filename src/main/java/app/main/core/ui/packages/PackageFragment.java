/*
 * Edits a package held as a DsiPackageContainer in "parcel". The screen has a name field, one
 * button per item showing its quantity and name, the total, buttons for services that can be
 * added, and Save. show() rebuilds everything from the arguments; it runs on creation and again
 * when updateQuantity hands back a changed container. Item and service taps give the activity's
 * addPackageItem the current container and the item. Save sends the package under "Package" with
 * "save_package", swaps in the package from the response and passes the container to
 * returnPackageResult.
 */
package app.main.core.ui.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.services.ServiceListFragment;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.packages.DsiPackage;
import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.ui.services.commands.GetServiceListCommand;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;
import com.dsi.v2.bll.packages.PackageItem;

/** A package and its items: each item's quantity is set through PackageQuantityDialog; save stores the package ("save_package") and returns it. */
public class PackageFragment extends PhotoCaptureFragment {

    /**
     * layout is reused across show() calls. name points at the latest name field and stays null
     * until the first show().
     */
    private LinearLayout layout;
    private EditText name;

    public interface Listener {
        void onPackageSaved(DsiPackageContainer container);
        void addPackageItem(DsiPackageContainer container, PackageItem item);
        void returnPackageResult(DsiPackageContainer container);
    }

    public static PackageFragment newInstance(DsiPackageContainer value) {
        return Forms.withArgument(new PackageFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        show();
        return layout;
    }

    /** Shows the package as it now stands. */
    private void show() {
        // container() makes sure the package and its item list exist before they are read below.
        DsiPackageContainer value = container();
        // name is null on the first show(). On later rebuilds, the typed name is copied into the
        // package before removeAllViews discards the old field, so a rebuild keeps it.
        if (name != null)
            value.getPackage().name = name.getText().toString().trim();
        layout.removeAllViews();
        Listener listener = (Listener) requireActivity();
        name = Forms.field(layout, "name", "Package name", InputType.TYPE_CLASS_TEXT, value.getPackage().name);
        // The package's items: a tap changes the quantity.
        for (PackageItem item : value.getPackage().items)
            Forms.button(layout, "item:" + item.name, item.quantity + " x " + item.name, v -> listener.addPackageItem(container(), item));
        // The total comes from the package as given and is not recomputed here. Locale.US keeps
        // the point as the decimal mark, so 12.5 shows "12.50" on any device.
        Forms.text(layout, "total", String.format(Locale.US, "%.2f", value.getPackage().total));
        // The services that can be added.
        LinearLayout services = Forms.column(requireContext());
        layout.addView(services);
        // maxResults is raised to Integer.MAX_VALUE so every service is requested. Each show()
        // sends this request again.
        GetServiceListCommand all = new GetServiceListCommand(0, null);
        all.maxResults = Integer.MAX_VALUE;
        ((HostActivity) requireActivity()).runCommand(new HostTask<ServiceListFragment.ListResponse>("get_service_list", all, ServiceListFragment.ListResponse.class) {
            @Override
            public void onResult(HostActivity host, ServiceListFragment.ListResponse response) {
                // Each service becomes a new PackageItem carrying its id, name and price. Its
                // quantity is left at the default.
                for (Service service : response.items) {
                    PackageItem item = new PackageItem();
                    item.itemId = service.getServiceId();
                    item.name = service.getName();
                    item.price = service.getPrice();
                    // Buttons go into the column created by this show(); a rebuild starts a fresh
                    // column.
                    Forms.button(services, "add:" + item.name, "Add " + item.name, v -> listener.addPackageItem(container(), item));
                }
            }
        });
        Forms.button(layout, "save", "Save", v -> {
            DsiPackageContainer saved = container();
            // The name is read again at save time, so the latest typed text is what gets stored.
            saved.getPackage().name = name.getText().toString().trim();
            JsonObject body = new JsonObject();
            // Only the package is sent, not the container around it.
            body.add("Package", JsonParcel.GSON.toJsonTree(saved.getPackage()));
            ((HostActivity) requireActivity()).runCommand(new HostTask<JsonObject>("save_package", body, JsonObject.class) {
                @Override
                public void onResult(HostActivity host, JsonObject response) {
                    // When the response is not OK, nothing changes and the screen stays as it is.
                    if (!SettingsCommands.ok(host, response))
                        return;
                    // The package from the response replaces the one that was sent, so the caller
                    // receives the stored version.
                    saved.dsiPackage = JsonParcel.GSON.fromJson(response.get("Package"), DsiPackage.class);
                    listener.returnPackageResult(saved);
                }
            });
        });
    }

    /** The package being edited; a new one when the caller passes none. */
    private DsiPackageContainer container() {
        // Missing parts are filled in and the result is stored back, so later calls see the same
        // complete container. For example, a container with a null dsiPackage gets a new
        // DsiPackage with an empty item list.
        DsiPackageContainer value = requireArguments().getParcelable("parcel");
        if (value == null)
            value = new DsiPackageContainer();
        if (value.dsiPackage == null)
            value.dsiPackage = new DsiPackage();
        if (value.dsiPackage.items == null)
            value.dsiPackage.items = new ArrayList<>();
        requireArguments().putParcelable("parcel", value);
        return value;
    }

    public void updateQuantity(DsiPackageContainer container) {
        // The stored container is replaced first. show() then copies the typed name into it and
        // redraws, but only once a view has been created.
        requireArguments().putParcelable("parcel", container);
        if (layout != null)
            show();
    }
}

/*
 * Lists the suppliers from get_supplier_list as two buttons each: one loads the name for renaming,
 * the other deletes that supplier. Save sends editedId and the trimmed name to save_supplier. An
 * id of 0 makes the host hear onSupplierCreated, any other id onSupplierEdited. Every reload
 * clears the field and resets editedId to 0, so Save after a reload adds rather than renames.
 */
package app.main.core.ui.suppliers;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.suppliers.SupplierSimple;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The suppliers: a name picks one for renaming, save adds or renames, delete removes one. */
public class SuppliersFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onSupplierDeleted(SupplierSimple supplier);
        void onSupplierCreated(SupplierSimple supplier);
        void onSupplierEdited(SupplierSimple supplier);
        void onSupplierChanged(SupplierSimple supplier);
        void onSupplierAdded(SupplierSimple supplier);
        void refreshSupplierOrPayeeLists();
    }

    private LinearLayout rows;
    private EditText name;
    /**
     * Id of the supplier picked for renaming; 0 while none is picked, which makes Save create a
     * supplier.
     */
    private int editedId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        rows = Forms.column(requireContext());
        layout.addView(rows);
        name = Forms.field(layout, "name", "Supplier name", InputType.TYPE_CLASS_TEXT);
        Forms.button(layout, "save", "Save", v -> {
            // The callback keeps this object, so its id, not editedId as it is when the response
            // arrives, decides between created and edited.
            SupplierSimple edited = new SupplierSimple(editedId, name.getText().toString().trim());
            host().runCommand(SettingsCommands.answer("save_supplier", edited, JsonObject.class, (host, response) -> {
                // The saved supplier is read from the response's Supplier member, so the host gets
                // the server's copy, with whatever id it assigned.
                SupplierSimple saved = JsonParcel.GSON.fromJson(response.get("Supplier"), SupplierSimple.class);
                if (edited.getSupplierId() == 0)
                    ((Listener) host).onSupplierCreated(saved);
                else
                    ((Listener) host).onSupplierEdited(saved);
            }));
        });
        refreshList();
        return layout;
    }

    /**
     * Both updateSupplier and addSupplier ignore the supplier passed in and reload the whole list
     * instead.
     */
    public void updateSupplier(SupplierSimple supplier) {
        refreshList();
    }

    public void addSupplier(SupplierSimple supplier) {
        refreshList();
    }

    public void refreshList() {
        host().runCommand(new HostTask<JsonObject>("get_supplier_list", new JsonObject(), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                // The result can arrive after the view is destroyed; stopping then keeps rows and
                // name, which belong to the dropped layout, from being touched.
                if (!SettingsCommands.ok(host, response) || getView() == null)
                    return;
                // Clearing first keeps a reload from listing every supplier twice.
                rows.removeAllViews();
                editedId = 0;
                name.setText("");
                for (JsonElement row : response.getAsJsonArray("Suppliers")) {
                    SupplierSimple supplier = JsonParcel.GSON.fromJson(row, SupplierSimple.class);
                    // Tags are built from the list name, so two suppliers with the same name share
                    // a tag.
                    Forms.button(rows, "supplier:" + supplier.getListName(), supplier.getListName(), v -> {
                        editedId = supplier.getSupplierId();
                        name.setText(supplier.getListName());
                    });
                    // The delete callback only tells the host through onSupplierDeleted; this list
                    // changes only when refreshList runs again.
                    Forms.button(rows, "delete:" + supplier.getListName(), "Delete", v -> host.runCommand(SettingsCommands.plain("delete_supplier", supplier,
                            done -> ((Listener) done).onSupplierDeleted(supplier))));
                }
            }
        });
    }

    private HostActivity host() {
        return (HostActivity) requireActivity();
    }
}

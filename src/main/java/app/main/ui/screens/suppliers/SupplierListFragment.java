/*
 * Lists suppliers fetched from the back end and lets the hosting activity act on them.
 * onCreateView builds an empty column and starts the "get_supplier_list" request, and its result
 * rebuilds the column with three buttons per supplier plus Add and Refresh. Every tap goes to the
 * host's Listener except Add, which opens EditSupplierDialogFragment with a new supplier of id 0.
 * That dialog's "save_supplier" result is reported to the host as an addition or an edit,
 * depending on that id. The host is cast both to HostActivity and to Listener, so it has to be
 * both.
 */
package app.main.ui.screens.suppliers;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.modules.data.api.ApiResponse;
import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.suppliers.SupplierSimple;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The suppliers from the back end. A name picks the supplier; Edit and Delete change it; Add and
 * Refresh as named. The host (Listener) decides what each does.
 * View tags: "supplier_<id>", "edit_<id>", "delete_<id>" per supplier, "add_supplier", "refresh".
 */
public class SupplierListFragment extends Fragment {

    public interface Listener {
        void onSupplierSelected(SupplierSimple supplier);

        void onEditSupplier(SupplierSimple supplier);

        void onDeleteSupplier(SupplierSimple supplier);

        void onSupplierAdded(SupplierSimple supplier);

        void onSupplierEdited(SupplierSimple supplier);

        void onSupplierChanged(SupplierSimple supplier);

        void onRefreshRequested();
    }

    /**
     * The "get_supplier_list" response: Gson fills suppliers from the "Suppliers" JSON array.
     */
    public static class ListResponse extends ApiResponse {
        @Expose
        @SerializedName("Suppliers")
        public ArrayList<SupplierSimple> suppliers;
    }

    /**
     * The response of the delete and save requests; supplier holds the "Supplier" object the back
     * end returns.
     */
    public static class SupplierResponse extends ApiResponse {
        @Expose
        @SerializedName("Supplier")
        public SupplierSimple supplier;
    }

    /**
     * Created in onCreateView and cleared and refilled by show, so it has to exist before a list
     * response arrives.
     */
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        reloadSuppliers();
        return layout;
    }

    public void refreshList() {
        reloadSuppliers();
    }

    public void reloadSuppliers() {
        // The request body is an empty object; onResult receives the host activity, and show
        // redraws the list from the response.
        host().startRequest(new HostTask<ListResponse>("get_supplier_list", new Object(), ListResponse.class) {
            @Override
            public void onResult(HostActivity host, ListResponse response) {
                show(response);
            }
        });
    }

    private void show(ListResponse response) {
        final Listener listener = (Listener) host();
        // Clearing first makes each reload replace the buttons instead of appending a second set.
        layout.removeAllViews();
        // An empty suppliers list leaves only the Add Supplier and Refresh buttons.
        for (final SupplierSimple supplier : response.suppliers) {
            Forms.button(layout, "supplier_" + supplier.getSupplierId(), supplier.getListName(), v -> listener.onSupplierSelected(supplier));
            Forms.button(layout, "edit_" + supplier.getSupplierId(), "Edit", v -> listener.onEditSupplier(supplier));
            Forms.button(layout, "delete_" + supplier.getSupplierId(), "Delete", v -> listener.onDeleteSupplier(supplier));
        }
        // Id 0 marks a new supplier: on save, the dialog uses it to call onSupplierAdded instead
        // of onSupplierEdited.
        Forms.button(layout, "add_supplier", "Add Supplier", v -> editSupplier(new SupplierSimple(0, "")));
        Forms.button(layout, "refresh", "Refresh", v -> listener.onRefreshRequested());
    }

    /** Opens the supplier's name for editing, tagged "EditSupplierDialogFragment"; id 0 adds one. */
    public void editSupplier(SupplierSimple supplier) {
        EditSupplierDialogFragment dialog = new EditSupplierDialogFragment();
        // The dialog reads this field in onCreateView, so it is assigned before show.
        dialog.supplier = supplier;
        dialog.show(getParentFragmentManager(), "EditSupplierDialogFragment");
    }

    public void deleteSupplier(SupplierSimple supplier) {
        // The supplier itself is sent as the request body. On "Success" the host's
        // onSupplierChanged receives that same supplier object; otherwise the back end's message
        // is shown.
        host().startRequest(new HostTask<SupplierResponse>("delete_supplier", supplier, SupplierResponse.class) {
            @Override
            public void onResult(HostActivity host, SupplierResponse response) {
                if (response.is("Success")) {
                    ((Listener) host).onSupplierChanged(supplier);
                } else {
                    host.showMessage(response.message);
                }
            }
        });
    }

    private HostActivity host() {
        return (HostActivity) requireActivity();
    }

    /**
     * The name of a supplier, saved with Save.
     * View tags: "name", "save".
     */
    public static class EditSupplierDialogFragment extends DialogFragment {

        /**
         * Must be set before the view is built, because onCreateView reads its id and list name.
         */
        SupplierSimple supplier;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout form = Forms.column(requireContext());
            final EditText name = Forms.field(form, "name", "Supplier name", InputType.TYPE_CLASS_TEXT, supplier.getListName());
            // Save builds a new SupplierSimple with the same id and the trimmed text, so the
            // original object stays unchanged; for example "  Oak Farm " is sent as "Oak Farm".
            Forms.button(form, "save", "Save", v -> save(new SupplierSimple(supplier.getSupplierId(), name.getText().toString().trim())));
            return form;
        }

        private void save(SupplierSimple edited) {
            ((HostActivity) requireActivity()).startRequest(new HostTask<SupplierResponse>("save_supplier", edited, SupplierResponse.class) {
                @Override
                public void onResult(HostActivity host, SupplierResponse response) {
                    // On failure only the message is shown. On success the host gets the supplier
                    // from the response, not the edited copy, and id 0 on the copy that was sent
                    // chooses onSupplierAdded.
                    if (!response.is("Success")) {
                        host.showMessage(response.message);
                    } else if (edited.getSupplierId() == 0) {
                        ((Listener) host).onSupplierAdded(response.supplier);
                    } else {
                        ((Listener) host).onSupplierEdited(response.supplier);
                    }
                }
            });
        }
    }
}

/*
 * Lists the possible payees for an expense. Each employee from the local database, read through
 * AppQueries, gets a button. A column of supplier buttons is filled from the "get_supplier_list"
 * command, and an Edit suppliers button opens SuppliersFragment. Taps go to the activity through
 * ExpenseEditFragment.Listener. updateSupplier and addSupplier ignore their argument and just
 * rerun refreshList, which replaces the supplier column.
 */
package app.main.core.ui.expenses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.suppliers.SuppliersFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.suppliers.SupplierSimple;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The payees of expenses: the employees, then the suppliers ("get_supplier_list"); a tap picks one for the expense. */
public class ExpensePayeeListFragment extends PhotoCaptureFragment {

    /**
     * This column is kept in a field so refreshList can clear and refill the suppliers without
     * touching the employee buttons.
     */
    private LinearLayout suppliers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ExpenseEditFragment.Listener listener = (ExpenseEditFragment.Listener) requireActivity();
        // Each employee is wrapped in an EmployeeSimple. Its button tag is "employee:" followed by
        // the name.
        for (Employee employee : AppQueries.getEmployees(((HostActivity) requireActivity()).getDatabase())) {
            EmployeeSimple payee = new EmployeeSimple(employee);
            Forms.button(layout, "employee:" + payee.getName(), payee.getName(), v -> listener.onEmployeeSelected(payee));
        }
        // The supplier column sits after the employee buttons and before Edit suppliers, so
        // suppliers appear there even when their response arrives later.
        suppliers = Forms.column(requireContext());
        layout.addView(suppliers);
        Forms.button(layout, "suppliers", "Edit suppliers", v -> ((HostActivity) requireActivity()).replaceFragment(new SuppliersFragment(), "SuppliersList", true));
        // Suppliers are requested right away; their column stays empty until the response arrives.
        refreshList();
        return layout;
    }

    public void updateSupplier(SupplierSimple supplier) {
        refreshList();
    }

    public void addSupplier(SupplierSimple supplier) {
        refreshList();
    }

    public void refreshList() {
        ((HostActivity) requireActivity()).runCommand(new HostTask<JsonObject>("get_supplier_list", new JsonObject(), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                // Nothing is drawn when the response is not OK, or when the view is already gone
                // by the time the answer arrives.
                if (!SettingsCommands.ok(host, response) || getView() == null)
                    return;
                // Earlier rows are cleared first, so repeated refreshes do not duplicate
                // suppliers.
                suppliers.removeAllViews();
                for (JsonElement row : response.getAsJsonArray("Suppliers")) {
                    SupplierSimple supplier = JsonParcel.GSON.fromJson(row, SupplierSimple.class);
                    // Each row of "Suppliers" becomes a SupplierSimple. Its tap casts the host to
                    // the listener and reports the supplier through onSupplierSaved.
                    Forms.button(suppliers, "supplier:" + supplier.getListName(), supplier.getListName(),
                            v -> ((ExpenseEditFragment.Listener) host).onSupplierSaved(supplier));
                }
            }
        });
    }
}

/*
 * Edits a service's name and price in text fields; other parts (colour, exceptions, price levels)
 * are edited on screens the activity opens through Callbacks. commit() writes the typed text into
 * the held service, and every button except Delete calls it first, so the activity always gets the
 * current values. newInstance keeps a JSON snapshot of the service; hasUnsavedChanges compares the
 * committed service against that snapshot. When a sub-screen finishes, updateService swaps in the
 * service it returned.
 */
package app.main.core.ui.services;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceSimple;

import java.util.Locale;

/**
 * Edits a service: name, price, colour code, employee exceptions and price levels; saves or deletes
 * it.
 * View tags: "name", "price", "color_code", "select_color_code", "exceptions", "price_levels",
 * "save", "delete" (existing services only).
 */
public class ServiceEditFragment extends Fragment {

    public interface Callbacks {
        void onSaveService(Service service);

        void onDeleteService(Service service);

        void onSelectColorCode(Service service);

        void onShowEmployeeExceptions(Service service);

        void onShowPriceLevels(Service service);

        void onServiceAdded(ServiceSimple service);

        void onServiceUpdated(ServiceSimple service);

        void onServiceDeleted(ServiceSimple service);
    }

    private Service service;
    /**
     * This is the Gson JSON of the service as it was handed in, used as the baseline for unsaved
     * changes.
     */
    private String original;
    private EditText name;
    private EditText price;

    public static ServiceEditFragment newInstance(Service service) {
        ServiceEditFragment fragment = new ServiceEditFragment();
        fragment.service = service;
        fragment.original = JsonParcel.GSON.toJson(service);
        return fragment;
    }

    public boolean hasUnsavedChanges() {
        // This is not read-only: commit() writes the field text into the service (and may reset
        // the price field) before the JSON is compared.
        return !JsonParcel.GSON.toJson(commit()).equals(original);
    }

    /** Takes the service as a sub-screen saved it (colour code, exceptions, price levels). */
    public void updateService(Service service) {
        // The typed name and price are written into the current service before it is replaced.
        commit();
        this.service = service;
    }

    /** The service with the typed name and price; a price that is no number stays as it was. */
    private Service commit() {
        // name is only set in onCreateView, so before the view exists the service is returned
        // unchanged.
        if (name != null) {
            service.setName(name.getText().toString().trim());
            try {
                // On a parse failure the service keeps its old price and the field is reset to it.
                // For example, typing "abc" over 12.5 puts "12.50" back.
                service.setPrice(Double.parseDouble(price.getText().toString().trim()));
            } catch (NumberFormatException e) {
                price.setText(format(service.getPrice()));
            }
        }
        return service;
    }

    private static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Callbacks callbacks = (Callbacks) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        name = Forms.field(layout, "name", "Name", InputType.TYPE_CLASS_TEXT, service.getName());
        price = Forms.field(layout, "price", "Price", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                format(service.getPrice()));
        // A null colour code is shown as "No colour".
        Forms.text(layout, "color_code", service.getColorCode() == null ? "No colour" : service.getColorCode());
        Forms.button(layout, "select_color_code", "Colour Code", v -> callbacks.onSelectColorCode(commit()));
        Forms.button(layout, "exceptions", "Employee Exceptions", v -> callbacks.onShowEmployeeExceptions(commit()));
        Forms.button(layout, "price_levels", "Price Levels", v -> callbacks.onShowPriceLevels(commit()));
        Forms.button(layout, "save", "Save", v -> callbacks.onSaveService(commit()));
        // Only a service that already exists gets a Delete button.
        if (service.isExisting()) {
            // The service is passed as it stands, without commit().
            Forms.button(layout, "delete", "Delete", v -> callbacks.onDeleteService(service));
        }
        return layout;
    }
}

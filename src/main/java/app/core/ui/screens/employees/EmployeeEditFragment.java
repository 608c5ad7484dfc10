/*
 * Edits an employee on a copy made from JSON. The name fields, the contact sub-form and the level
 * label are filled from that copy. Changes are pulled back into it with commitChanges whenever
 * getEmployee is called. original holds the JSON of the unedited state, first taken in newInstance
 * and retaken in onViewCreated after the contact form is attached; hasChanges and clearChanges
 * both work against that snapshot. Buttons report to the host activity, which must implement both
 * Listener and CardConnectSettings.Listener.
 */
package app.core.ui.screens.employees;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.ContactInfoEditFragment;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.services.EmployeeLevel;

import java.util.List;

/**
 * Edits an employee: first and last name, e-mail and mobile phone (ContactInfoEditFragment), level,
 * and tests a CardConnect merchant id. Save needs both names.
 * View tags: "first_name", "last_name", "level", "level_<id>" (one per level), "merchant_id",
 * "test_merchant_id", "save", "cancel".
 */
public class EmployeeEditFragment extends Fragment {

    /**
     * Implemented by the host activity; this fragment calls onSaveEmployee, onFullNameRequired,
     * onEditCancelled and onLevelSelected.
     */
    public interface Listener {
        void onSaveEmployee(Employee employee, boolean isInspection);

        void onEditSaved();

        void onEditCancelled();

        void onFullNameRequired();

        void onLevelSelected(EmployeeLevel level);
    }

    /**
     * Working copy that takes the edits; the employee passed to newInstance is never changed.
     */
    private Employee employee;
    /**
     * JSON snapshot of the unedited employee, used both to spot changes and to restore.
     */
    private String original;
    private EditText firstName;
    private EditText lastName;
    private TextView level;
    private ContactInfoEditFragment contact;
    /**
     * Id of the container for the contact sub-form; 0 means it has not been generated yet.
     */
    private int contactId;

    public static EmployeeEditFragment newInstance(Employee employee) {
        EmployeeEditFragment fragment = new EmployeeEditFragment();
        // Edits go to a copy, so the shown employee stays as it is until a save.
        fragment.original = JsonParcel.GSON.toJson(employee);
        // A JSON round trip gives an independent copy, so later setters do not touch the caller's
        // object.
        fragment.employee = JsonParcel.GSON.fromJson(fragment.original, Employee.class);
        return fragment;
    }

    /** The employee with what is typed so far. */
    public Employee getEmployee() {
        // Committing first means every read returns what the fields show right now, not the last
        // saved state.
        commitChanges();
        return employee;
    }

    public boolean hasChanges() {
        // Compares whole JSON strings, so any changed field counts, and so does a differing field
        // order in the serialized output.
        return !JsonParcel.GSON.toJson(getEmployee()).equals(original);
    }

    /** Drops the edits: the employee is as it was when the screen opened. */
    public void clearChanges() {
        // Parses the snapshot again rather than reusing an object, so the next edits also start
        // from a fresh copy.
        employee = JsonParcel.GSON.fromJson(original, Employee.class);
        updateView();
    }

    public void updateView() {
        // Before onCreateView the fields do not exist yet; onCreateView calls this again at its
        // end.
        if (firstName == null) {
            return;
        }
        firstName.setText(employee.getFirstName());
        lastName.setText(employee.getLastName());
        // Shows the level's name, or "" when the employee's level id matches no stored level.
        level.setText(EmployeeViewFragment.levelName(employee.getLevelId(), levels()));
    }

    private void commitChanges() {
        // Without fields there is nothing typed to copy, so the copy stays as it is.
        if (firstName == null) {
            return;
        }
        // Trimmed here, so the save check below sees "  " as an empty name.
        employee.setFirstName(firstName.getText().toString().trim());
        employee.setLastName(lastName.getText().toString().trim());
        // The address is taken only once the contact form has a view; until then the copy keeps
        // its own address.
        if (contact != null && contact.getView() != null) {
            employee.setAddress(contact.getAddress());
        }
    }

    private List<EmployeeLevel> levels() {
        // Reads all levels from the host's database on each call, so the host must be a
        // HostActivity.
        return AppQueries.getAll(EmployeeLevel.class, ((HostActivity) requireActivity()).getDatabase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        firstName = Forms.field(layout, "first_name", "First name", InputType.TYPE_CLASS_TEXT);
        lastName = Forms.field(layout, "last_name", "Last name", InputType.TYPE_CLASS_TEXT);
        FrameLayout contactView = new FrameLayout(requireContext());
        // Reusing the same id when the view is rebuilt keeps the child fragment's container id
        // stable.
        contactId = contactId == 0 ? View.generateViewId() : contactId;
        contactView.setId(contactId);
        layout.addView(contactView);
        level = Forms.text(layout, "level", "");
        for (EmployeeLevel each : levels()) {
            // Each button passes its own level to the host; the label is not changed here.
            Forms.button(layout, "level_" + each.getId(), each.getName(), v -> listener.onLevelSelected(each));
        }
        final EditText merchantId = Forms.field(layout, "merchant_id", "CardConnect Merchant ID", InputType.TYPE_CLASS_TEXT);
        // Only the trimmed id is passed on; it is not stored on the employee.
        Forms.button(layout, "test_merchant_id", "Test Merchant ID",
                v -> ((CardConnectSettings.Listener) requireActivity()).onMerchantIdEntered(merchantId.getText().toString().trim()));
        Forms.button(layout, "save", "Save", v -> {
            Employee edited = getEmployee();
            // Both trimmed names must be non-empty; for example "Ann" with a blank last name goes
            // to onFullNameRequired instead of saving.
            if (edited.getFirstName().isEmpty() || edited.getLastName().isEmpty()) {
                listener.onFullNameRequired();
            } else {
                // false is passed as isInspection.
                listener.onSaveEmployee(edited, false);
            }
        });
        Forms.button(layout, "cancel", "Cancel", v -> listener.onEditCancelled());
        updateView();
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contact = ContactInfoEditFragment.newInstance(employee.getAddress(), true);
        // commitNow attaches the contact form before returning, so its view exists when the
        // snapshot below calls getEmployee. For example, a stored first name " Ann" is shown as
        // typed but committed as "Ann"; taking the snapshot after that keeps hasChanges false on
        // an untouched screen.
        getChildFragmentManager().beginTransaction().replace(contactId, contact).commitNow();
        // What the fields show on opening counts as unchanged (the contact form fills in blanks).
        original = JsonParcel.GSON.toJson(getEmployee());
    }
}

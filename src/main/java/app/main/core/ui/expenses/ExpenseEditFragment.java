/*
 * Builds an edit form for the expense stored in the arguments under "parcel": a payee label,
 * fields for amount, category and payment method, and Payee, Save and Cancel buttons. The host
 * activity must implement Listener. Payee and Save both first call keepEntries, so the typed
 * values are written back into the "parcel" argument before the form can be left or rebuilt.
 * setEmployee and setSupplier change the payee through that same argument. Save sends the expense
 * under "Expense" with "save_expense" and gives a callback that calls onActionCancelled.
 */
package app.main.core.ui.expenses;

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
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.expense.Expense;
import com.dsi.v2.bll.suppliers.SupplierSimple;
import com.google.gson.JsonObject;

/** An expense and its payee (an employee or a supplier, picked from the payee list); save stores it ("save_expense"). */
public class ExpenseEditFragment extends PhotoCaptureFragment {

    /**
     * ExpensePayeeListFragment reports taps through this interface: onEmployeeSelected for an
     * employee button and onSupplierSaved for a supplier button.
     */
    public interface Listener {
        void onEmployeeSelected(EmployeeSimple employee);
        void onSupplierSaved(SupplierSimple supplier);
        void showExpensePayeeList();
        void onActionCancelled();
    }

    /**
     * These fields hold the views from the latest onCreateView, so keepEntries can read them from
     * the button handlers.
     */
    private EditText amount;
    private EditText category;
    private EditText paymentMethod;

    /**
     * onCreateView reads the expense's fields directly, so the caller must pass a non-null
     * expense.
     */
    public static ExpenseEditFragment newInstance(Expense value) {
        return Forms.withArgument(new ExpenseEditFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // This cast throws ClassCastException if the host activity does not implement Listener.
        Listener listener = (Listener) requireActivity();
        Expense value = expense();
        // A null payee shows as an empty label. setPayee finds this label by its "payee_name" tag
        // to update it later.
        Forms.text(layout, "payee_name", value.payee == null ? "" : value.payee);
        // An amount of 0 shows an empty field, so a new expense starts blank. An amount of 12.5
        // shows as "12.5".
        amount = Forms.field(layout, "amount", "Amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                value.amount == 0 ? "" : String.valueOf(value.amount));
        category = Forms.field(layout, "category", "Category", InputType.TYPE_CLASS_TEXT, value.category);
        paymentMethod = Forms.field(layout, "payment_method", "Payment method", InputType.TYPE_CLASS_TEXT, value.paymentMethod);
        Forms.button(layout, "payee", "Payee", v -> {
            // The entries are stored before the payee list opens, because this view may be
            // destroyed while the list shows.
            keepEntries();
            listener.showExpensePayeeList();
        });
        Forms.button(layout, "save", "Save", v -> {
            // This copies the typed amount, category and payment method into the stored expense
            // before it is serialized below.
            keepEntries();
            JsonObject body = new JsonObject();
            body.add("Expense", JsonParcel.GSON.toJsonTree(value));
            ((HostActivity) requireActivity()).runCommand(SettingsCommands.plain("save_expense", body, host -> listener.onActionCancelled()));
        });
        Forms.button(layout, "cancel", "Cancel", v -> listener.onActionCancelled());
        return layout;
    }

    /**
     * The expense is read from the arguments on each call, so every caller sees whatever
     * keepEntries or setPayee put there last.
     */
    private Expense expense() {
        return requireArguments().getParcelable("parcel");
    }

    /** Keeps what was entered in the expense, which outlives this view while the payee list shows. */
    private void keepEntries() {
        Expense value = expense();
        // Forms.number turns the field's text into the amount.
        value.amount = Forms.number(amount);
        // Category and payment method are trimmed, so leading and trailing spaces are not stored.
        value.category = category.getText().toString().trim();
        value.paymentMethod = paymentMethod.getText().toString().trim();
        // Putting the expense back under "parcel" keeps the argument current even if the object
        // that was read is a copy.
        requireArguments().putParcelable("parcel", value);
    }

    /**
     * This always returns true; no unsaved-entry check is made before closing.
     */
    public boolean canClose() {
        return true;
    }

    public void setEmployee(EmployeeSimple employee) {
        setPayee(employee.getName());
    }

    /**
     * A supplier's list name is used, the same text its button shows in the payee list.
     */
    public void setSupplier(SupplierSimple supplier) {
        setPayee(supplier.getListName());
    }

    /**
     * The payee is stored in the arguments first, so it holds even while no view exists. The label
     * is changed only when a view is present; otherwise a later onCreateView shows the payee from
     * the arguments.
     */
    private void setPayee(String payee) {
        Expense value = expense();
        value.payee = payee;
        requireArguments().putParcelable("parcel", value);
        if (getView() != null)
            ((android.widget.TextView) getView().findViewWithTag("payee_name")).setText(payee);
    }
}

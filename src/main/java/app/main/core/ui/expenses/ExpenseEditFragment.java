package app.main.core.ui.expenses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.expense.Expense;
import com.dsi.v2.bll.suppliers.SupplierSimple;

/** An expense and its payee. */
public class ExpenseEditFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onEmployeeSelected(EmployeeSimple employee);
        void onSupplierSaved(SupplierSimple supplier);
        void showExpensePayeeList();
        void onActionCancelled();
    }

    public static ExpenseEditFragment newInstance(Expense value) {
        ExpenseEditFragment fragment = new ExpenseEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        Expense value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        Forms.button(layout, "payee", "Payee", v -> listener.showExpensePayeeList());
        Forms.button(layout, "cancel", "Cancel", v -> listener.onActionCancelled());
        return layout;
    }

    public boolean canClose() {
        return true;
    }

    public void setEmployee(EmployeeSimple employee) {
    }

    public void setSupplier(SupplierSimple supplier) {
    }
}

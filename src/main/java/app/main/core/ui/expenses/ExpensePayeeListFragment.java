package app.main.core.ui.expenses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.suppliers.SupplierSimple;

/** The payees of expenses. */
public class ExpensePayeeListFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        return layout;
    }

    public void updateSupplier(SupplierSimple supplier) {
    }

    public void addSupplier(SupplierSimple supplier) {
    }

    public void refreshList() {
    }
}

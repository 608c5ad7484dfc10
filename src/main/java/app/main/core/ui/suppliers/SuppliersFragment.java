package app.main.core.ui.suppliers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.suppliers.SupplierSimple;

/** The suppliers. */
public class SuppliersFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onSupplierDeleted(SupplierSimple supplier);
        void onSupplierCreated(SupplierSimple supplier);
        void onSupplierEdited(SupplierSimple supplier);
        void onSupplierChanged(SupplierSimple supplier);
        void onSupplierAdded(SupplierSimple supplier);
        void refreshSupplierOrPayeeLists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        return layout;
    }

    public void updateSupplier(SupplierSimple supplier) {
    }

    public void addSupplier(SupplierSimple supplier) {
    }

    public void refreshList() {
    }
}

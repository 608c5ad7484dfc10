package app.core.ui.screens.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import app.data.realm.AppQueries;
import app.core.ui.screens.services.ItemSelection;

import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.products.ProductSimple;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * The products to add to (or return on) the ticket passed as "ticket", one button each.
 */
public class ProductSearchFragment extends PhotoCaptureFragment {

    public static ProductSearchFragment newInstance(Ticket ticket) {
        ProductSearchFragment fragment = new ProductSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
        reload();
    }

    public void clearProducts() {
        reload();
    }

    public void reload() {
        Forms.redraw(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ItemSelection.Listener listener = (ItemSelection.Listener) requireActivity();
        for (Product product : AppQueries.getAll(Product.class, getRealm())) {
            Forms.button(layout, "product_" + product.getName(), product.getName(), v -> listener.onProductSelected(new ProductSimple(product)));
        }
        return layout;
    }
}

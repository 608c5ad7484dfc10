/*
 * Draws one button per Product in the local database. Each button hands a ProductSimple made from
 * its product to the host's ItemSelection.Listener. addProduct forwards a product to the host the
 * same way a click does. refreshCatalog hands the fragment to Forms.redraw.
 */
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

/**
 * The products, without a ticket: one button each; an edited product joins the list.
 */
public class ProductCatalogFragment extends PhotoCaptureFragment {

    public void refreshCatalog() {
        Forms.redraw(this);
    }

    public void addProduct(ProductSimple product) {
        ((ItemSelection.Listener) requireActivity()).onProductSelected(product);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ItemSelection.Listener listener = (ItemSelection.Listener) requireActivity();
        // The listener is taken once per view, so every button calls the activity that was
        // attached when the view was made.
        for (Product product : AppQueries.getAll(Product.class, getRealm())) {
            Forms.button(layout, "product_" + product.getName(), product.getName(), v -> listener.onProductSelected(new ProductSimple(product)));
        }
        return layout;
    }
}

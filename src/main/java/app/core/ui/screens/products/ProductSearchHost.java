/*
 * A holder for Listener, the callbacks a host activity gives the product pickers; the private
 * constructor keeps it from being created elsewhere.
 */
package app.core.ui.screens.products;

import com.dsi.v2.bll.products.Product;

/** The host of the product pickers. */
public final class ProductSearchHost {

    private ProductSearchHost() {
    }

    public interface Listener {
        void refreshProductViews();

        void clearProductSearch();

        void openProductEditor(Product product);
    }
}

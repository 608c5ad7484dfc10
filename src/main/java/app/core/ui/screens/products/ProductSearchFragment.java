/*
 * Draws a button for every Product in the local database, then a "New Product" button that asks
 * the host to open the product editor with null. It then asks for the purchase history of the
 * ticket's client and appends a "Bought:" button per earlier product when the answer arrives. The
 * ticket comes from the arguments set by newInstance. refresh, clearProducts and reload all end in
 * Forms.redraw.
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

import app.core.ui.screens.tickets.commands.TicketItemCommands;

import com.dsi.v2.bll.products.ClientPurchasedProduct;
import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.products.ProductSimple;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.clients.commands.GetClientProductPurchaseHistoryCommand;

/**
 * The products to add to (or return on) the ticket passed as "ticket", one button each, a button that
 * opens the product editor for a new one, then the products that the ticket's client bought before.
 */
public class ProductSearchFragment extends PhotoCaptureFragment {

    /**
     * onCreateView reads "ticket" through requireArguments, which throws when the fragment has no
     * arguments, so this is the way to create it.
     */
    public static ProductSearchFragment newInstance(Ticket ticket) {
        return Forms.withArgument(new ProductSearchFragment(), "ticket", ticket);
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
        Forms.button(layout, "new_product", "New Product", v -> ((ProductSearchHost.Listener) requireActivity()).openProductEditor(null));
        // A missing "ticket" argument gives null here, and ticket.getClientId() then throws.
        Ticket ticket = requireArguments().getParcelable("ticket");
        // The history buttons are added only in the answer callback, after the local products and
        // "New Product". A product named Gel gets the label "Bought: Gel".
        host.executeCommand(TicketItemCommands.list("get_client_product_purchase_history", new GetClientProductPurchaseHistoryCommand(ticket.getClientId()), "Products",
                ClientPurchasedProduct.class, (h, products) -> products.forEach(product ->
                        Forms.button(layout, "client_product_" + product.name, "Bought: " + product.name, v -> listener.onClientProductSelected(product)))));
        return layout;
    }
}

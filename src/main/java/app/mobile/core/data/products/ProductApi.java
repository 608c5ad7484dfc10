package app.mobile.core.data.products;

import app.core.modules.data.api.ApiClient;
import app.mobile.core.data.api.ServiceResponse;
import app.mobile.core.ui.callbacks.ResponseHandler;

import com.dsi.v2.bll.products.Product;
import com.dsi.v2.ui.products.commands.GetProductsListCommand;

/**
 * The back end's product list, a page at a time; the list's sync item has key 3.
 */
public class ProductApi {

    /** Fetches the page; a handler, when given, is handed the response too. */
    public static ServiceResponse getProductList(GetProductsListCommand command, int maxResults, ResponseHandler handler) {
        command.maxResults = maxResults;
        ServiceResponse response = ApiClient.executeList("get_product_list", command, 3, Product[].class);
        if (handler != null) {
            handler.handle(response);
        }
        return response;
    }
}

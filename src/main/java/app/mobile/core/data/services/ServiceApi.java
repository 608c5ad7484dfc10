package app.mobile.core.data.services;

import app.core.modules.data.api.ApiClient;
import app.mobile.core.data.api.ServiceResponse;
import app.mobile.core.ui.callbacks.ResponseHandler;

import com.dsi.v2.bll.services.Service;
import com.dsi.v2.ui.services.commands.GetServiceListCommand;

/**
 * The back end's service list, a page at a time; the list's sync item has key 2.
 */
public class ServiceApi {

    /** Fetches the page; a handler, when given, is handed the response too. */
    public static ServiceResponse getServiceList(GetServiceListCommand command, int maxResults, ResponseHandler handler) {
        command.maxResults = maxResults;
        ServiceResponse response = ApiClient.executeList("get_service_list", command, 2, Service[].class);
        if (handler != null) {
            handler.handle(response);
        }
        return response;
    }
}

/*
 * Shows the back end's services as buttons and reloads the list each time the fragment resumes.
 * refresh() sends one request for all services and redraws on the answer. A tap runs a second
 * request for that service in full and opens ServiceActivity with it, while Add opens
 * ServiceActivity with an empty Service. The activity must be a HostActivity, since requests go
 * through its startRequest.
 */
package app.main.core.ui.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.data.api.ApiResponse;
import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.services.Service;
import com.dsi.v2.ui.services.ServiceActivity;
import com.dsi.v2.ui.services.commands.GetServiceCommand;
import com.dsi.v2.ui.services.commands.GetServiceListCommand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The services, as the back end lists them now; a tap loads one and opens it in ServiceActivity,
 * Add opens a new one. The list loads again whenever the screen shows.
 * View tags: "service_<id>" per service, "add_service".
 */
public class ServiceListFragment extends Fragment {

    /** What a host that lists services through this screen offers. */
    public interface Listener {
        void showServiceList();

        void onServiceLoaded(Service service);

        void refreshServiceList();

        void requestServiceDetail(com.dsi.v2.bll.services.ServiceSimple serviceSimple);
    }


    /**
     * Gson fills items from the answer's "Items" array.
     */
    public static class ListResponse extends ApiResponse {
        @Expose
        @SerializedName("Items")
        public ArrayList<Service> items;
    }

    /**
     * Gson fills service from the answer's "Service" object.
     */
    public static class ServiceResponse extends ApiResponse {
        @Expose
        @SerializedName("Service")
        public Service service;
    }

    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        // An opaque background together with a clickable root keeps the views behind from showing
        // through or taking touches.
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setClickable(true);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume brings in services added, changed or deleted in ServiceActivity
        // once the user comes back.
        refresh();
    }

    public void refresh() {
        GetServiceListCommand all = new GetServiceListCommand(0, null);
        // With no result limit, every service arrives in one answer.
        all.maxResults = Integer.MAX_VALUE;
        ((HostActivity) requireActivity()).startRequest(new HostTask<ListResponse>("get_service_list", all, ListResponse.class) {
            @Override
            public void onResult(HostActivity host, ListResponse response) {
                // The answer may come back before any view has been created; without a layout
                // there is nothing to draw.
                if (layout == null) {
                    return;
                }
                // Clearing first stops a repeated refresh from doubling the buttons.
                layout.removeAllViews();
                for (final Service service : response.items) {
                    Forms.button(layout, "service_" + service.getServiceId(), service.getName(), v -> load(service));
                }
                // A new, unsaved Service is opened without any request.
                Forms.button(layout, "add_service", "Add Service", v -> open(new Service()));
            }
        });
    }

    /**
     * The listed Service is used only for its id, and the full service is fetched before the
     * editor opens.
     */
    private void load(Service service) {
        ((HostActivity) requireActivity()).startRequest(new HostTask<ServiceResponse>("get_service",
                new GetServiceCommand(service.getServiceId()), ServiceResponse.class) {
            @Override
            public void onResult(HostActivity host, ServiceResponse response) {
                if (response.is("Success")) {
                    open(response.service);
                } else {
                    // Any status other than "Success" shows a message and opens nothing.
                    host.showMessage("Error loading service.");
                }
            }
        });
    }

    private void open(Service service) {
        // The service travels to ServiceActivity as an intent extra under "service".
        startActivity(new Intent(requireContext(), ServiceActivity.class).putExtra("service", service));
    }
}

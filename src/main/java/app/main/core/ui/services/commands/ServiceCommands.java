package app.main.core.ui.services.commands;

import app.main.core.ui.services.ServiceListFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.services.commands.GetServiceCommand;

/** Loads a service for its editor and hands it (null when it could not be loaded) to the host. */
public final class ServiceCommands {

    private ServiceCommands() {
    }

    public static HostTask<ServiceListFragment.ServiceResponse> create(GetServiceCommand command) {
        return new HostTask<ServiceListFragment.ServiceResponse>("get_service", command, ServiceListFragment.ServiceResponse.class) {
            @Override
            public void onResult(HostActivity host, ServiceListFragment.ServiceResponse response) {
                ((ServiceListFragment.Listener) host).onServiceLoaded(response.is("Success") ? response.service : null);
            }
        };
    }
}

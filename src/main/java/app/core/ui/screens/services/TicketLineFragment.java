package app.core.ui.screens.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import app.data.realm.AppQueries;

import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * The services to add to the ticket (passed as "ticket"), one button each.
 */
public class TicketLineFragment extends PhotoCaptureFragment {

    public static TicketLineFragment newInstance(Ticket ticket) {
        TicketLineFragment fragment = new TicketLineFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        fragment.setArguments(args);
        return fragment;
    }

    public void clearLines() {
        reload();
    }

    public void reload() {
        Forms.redraw(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ItemSelection.Listener listener = (ItemSelection.Listener) requireActivity();
        for (Service service : AppQueries.getAll(Service.class, getRealm())) {
            Forms.button(layout, "service_" + service.getName(), service.getName(), v -> listener.requestServiceDetail(new ServiceSimple(service.getId(), service.getName())));
        }
        return layout;
    }
}

/*
 * Builds a column with one appointment row per summary passed to newInstance, followed by a
 * container that holds a child ClientsFragment tagged "clients". Tapping a row sends its summary
 * to the activity as ActivityTracker.Callback.
 */
package app.main.core.screens.clients;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.R;
import app.core.modules.ui.Forms;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;
import com.dsi.v2.ui.clients.ClientAppointmentOptionView;

import java.util.ArrayList;

/**
 * Today's appointments (one row each, opening its ticket) above the clients list.
 */
public class TabbedClientsFragment extends Fragment {

    public static TabbedClientsFragment newInstance(ArrayList<Parcelable> todaysClients) {
        TabbedClientsFragment fragment = new TabbedClientsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("todays_clients", todaysClients);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ArrayList<Parcelable> today = requireArguments().getParcelableArrayList("todays_clients");
        for (Parcelable item : today) {
            // Each item is cast to ClientsAppointmentSummary, so the list given to newInstance
            // must hold only those.
            ClientsAppointmentSummary summary = (ClientsAppointmentSummary) item;
            View row = new ClientAppointmentOptionView(requireContext(), summary).getView();
            row.setOnClickListener(v -> ((ActivityTracker.Callback) requireActivity()).onAppointmentSelected(summary));
            layout.addView(row);
        }
        FrameLayout clients = new FrameLayout(requireContext());
        clients.setId(R.id.contact_info_container);
        layout.addView(clients);
        // The child is added only on first creation. After a state restore the child fragment
        // manager recreates it under the same tag, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the child synchronously, so getClientsFragment can find it as
            // soon as this view exists.
            getChildFragmentManager().beginTransaction().add(R.id.contact_info_container, new ClientsFragment(), "clients").commitNow();
        }
        return layout;
    }

    public ClientsFragment getClientsFragment() {
        return (ClientsFragment) getChildFragmentManager().findFragmentByTag("clients");
    }
}

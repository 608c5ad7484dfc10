/*
 * Shows the appointments of one client whose id travels in the fragment arguments under the key
 * "parcel". onCreateView returns an empty column at once and asks the host activity to run a
 * client request. When the answer arrives, the callback fills that same column with one row per
 * appointment, or with a single ClientAppointmentOptionView built without an appointment when
 * there are none.
 */
package app.main.core.ui.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.data.tickets.CampaignData;
import app.main.core.ui.timeclock.TimeClockItem;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.ui.clients.ClientAppointmentOptionView;
import com.dsi.v2.ui.clients.commands.GetClientAppointmentListCommand;

import java.util.ArrayList;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.tickets.AppointmentItem;

/** A client's open appointments from now on, one row each (ClientAppointmentOptionView). */
public class UpcomingFragment extends PhotoCaptureFragment {

    public static UpcomingFragment newInstance(int clientId) {
        UpcomingFragment fragment = new UpcomingFragment();
        Bundle args = new Bundle();
        // The id has to be read back under this same key, "parcel", in onCreateView.
        args.putInt("parcel", clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_client_appointment_list",
                new GetClientAppointmentListCommand(requireArguments().getInt("parcel"), CampaignData.OPEN, true), (host, answer) -> {
                    // An empty answer still gets one row, so the column is never left blank. With
                    // three appointments this branch adds nothing and the loop below adds three
                    // rows.
                    if (answer.appointments.isEmpty())
                        layout.addView(new ClientAppointmentOptionView(requireContext()).getView());
                    for (AppointmentItem appointment : answer.appointments)
                        layout.addView(new ClientAppointmentOptionView(requireContext(), appointment).getView());
                }));
        // Returned before the answer arrives; the callback adds its rows to this same layout
        // later.
        return layout;
    }

    public void setTimeClockItems(ArrayList<TimeClockItem> items) {
    }
}

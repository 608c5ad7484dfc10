/*
 * onCreateView builds an empty column and asks the host to run "get_client_appointment_list" with
 * the client id, CampaignData.OPEN and true; the answer fills the column through setAppointments.
 * Each row opens a CancelDialog carrying the client id and that appointment's id, and its button
 * hands both to the host's cancelAppointment. The host activity must implement HostActivity and
 * ClientFragmentListener.
 */
package shared.app.modules.screens.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.data.tickets.CampaignData;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.ui.clients.ClientAppointmentOptionView;
import com.dsi.v2.ui.clients.commands.GetClientAppointmentListCommand;

import java.util.ArrayList;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.tickets.AppointmentItem;

/**
 * A client's open appointments from now on, one row each (ClientAppointmentOptionView); tapping one
 * asks whether to cancel it (dialog "CancelAppointmentDialog", button "cancel_appointment").
 */
public class UpcomingAppointmentsFragment extends PhotoCaptureFragment {

    private LinearLayout rows;

    public static UpcomingAppointmentsFragment newInstance(int clientId) {
        UpcomingAppointmentsFragment fragment = new UpcomingAppointmentsFragment();
        Bundle args = new Bundle();
        args.putInt("client_id", clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The column is made before the command runs, so setAppointments has a view to fill when
        // the answer comes.
        rows = Forms.column(requireContext());
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_client_appointment_list",
                new GetClientAppointmentListCommand(requireArguments().getInt("client_id"), CampaignData.OPEN, true),
                (host, answer) -> setAppointments(answer.appointments)));
        return rows;
    }

    public void setAppointments(ArrayList<AppointmentItem> appointments) {
        // Old rows are removed first, so a second answer replaces the list instead of adding to
        // it.
        rows.removeAllViews();
        // An empty answer gets one row built without an appointment, and that row gets no click
        // handler.
        if (appointments.isEmpty()) {
            rows.addView(new ClientAppointmentOptionView(requireContext()).getView());
        }
        for (AppointmentItem appointment : appointments) {
            View row = new ClientAppointmentOptionView(requireContext(), appointment).getView();
            // The dialog gets the ids as arguments and is shown on the parent fragment manager, so
            // it can rebuild from those arguments after recreation.
            row.setOnClickListener(v -> CancelDialog.newInstance(requireArguments().getInt("client_id"), appointment.id)
                    .show(getParentFragmentManager(), "CancelAppointmentDialog"));
            rows.addView(row);
        }
    }

    /** Asks whether to cancel the appointment; Cancel appointment has the host cancel it. */
    public static class CancelDialog extends DialogFragment {
        /**
         * Package-private; rows in this file create it with the client id and the tapped
         * appointment's id as "ticket_id".
         */
        static CancelDialog newInstance(int clientId, int ticketId) {
            CancelDialog dialog = new CancelDialog();
            Bundle args = new Bundle();
            args.putInt("client_id", clientId);
            args.putInt("ticket_id", ticketId);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = Forms.column(requireContext());
            Forms.text(layout, "Cancel this appointment?");
            // The dialog only forwards both ids; what cancelling does is up to the host.
            Forms.button(layout, "cancel_appointment", "Cancel appointment", v -> ((ClientFragmentListener) requireActivity())
                    .cancelAppointment(requireArguments().getInt("client_id"), requireArguments().getInt("ticket_id")));
            return layout;
        }
    }
}

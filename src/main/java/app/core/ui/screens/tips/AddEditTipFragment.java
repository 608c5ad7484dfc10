/*
 * Shows a form for one tip of a ticket, both read from the fragment arguments, with employee and
 * amount fields pre-filled from the tip or the ticket. Save writes the fields into the tip and
 * sends it with the ticket id as save_tip through the host activity. On the answer it pops this
 * screen and passes the returned ticket to the host.
 */
package app.core.ui.screens.tips;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tips.Tip;
import com.google.gson.JsonObject;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Adds a tip to the ticket or edits one: its employee and amount; Save stores it on the back end
 * and hands the ticket back to the tip list.
 */
public class AddEditTipFragment extends Fragment {

    /**
     * Both objects travel as parcelables in the arguments, so each view creation reads them from
     * there.
     */
    public static AddEditTipFragment newInstance(Ticket ticket, Tip tip) {
        AddEditTipFragment fragment = new AddEditTipFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        args.putParcelable("tip", tip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ticket ticket = requireArguments().getParcelable("ticket");
        Tip tip = requireArguments().getParcelable("tip");
        LinearLayout layout = Forms.column(requireContext());
        // A tip with no employee (id 0), such as a new one, defaults to the ticket's employee.
        int employee = tip.employeeId != 0 ? tip.employeeId : ticket.getEmployeeId();
        EditText employeeField = Forms.field(layout, "employee", "Employee", InputType.TYPE_CLASS_NUMBER, String.valueOf(employee));
        // An amount of 0 leaves the field empty, so a new tip starts blank instead of showing a
        // zero.
        EditText amount = Forms.field(layout, "amount", "Amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, tip.amount == 0 ? "" : String.valueOf(tip.amount));
        // The tip from the arguments is changed in place before it is serialized into the request
        // body.
        Forms.button(layout, "save", "Save", v -> {
            tip.employeeId = (int) Forms.number(employeeField);
            tip.amount = Forms.number(amount);
            JsonObject body = new JsonObject();
            body.addProperty("TicketID", ticket.getTicketId());
            body.add("Tip", com.dsi.v2.bll.api.JsonParcel.GSON.toJsonTree(tip));
            ((HostActivity) requireActivity()).executeCommand(new ClientRequest("save_tip", body, (host, answer) -> {
                host.popBackStack();
                ((TipListFragment.Listener) host).onTicketSaved(answer.ticket);
            }));
        });
        return layout;
    }
}

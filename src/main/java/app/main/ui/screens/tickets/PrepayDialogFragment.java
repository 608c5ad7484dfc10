/*
 * Yes/No dialog for an item's prepay flag. The item comes in as an argument. Either button
 * dismisses the dialog, sets the flag on that item and passes the whole item to the hosting
 * activity's Listener.onPrepayChanged.
 */
package app.main.ui.screens.tickets;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.ticketitems.TicketItem;

/**
 * Whether the item is prepaid: Yes or No hands the item, so marked, to the host.
 */
public class PrepayDialogFragment extends DialogFragment {

    public interface Listener {
        void onPrepayChanged(TicketItem item);
    }

    public static PrepayDialogFragment newInstance(TicketItem item) {
        PrepayDialogFragment dialog = new PrepayDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        TicketItem item = requireArguments().getParcelable("item");
        Forms.text(layout, "title", "Prepay " + item.name + "?");
        // One loop builds both buttons: true gives tag "yes" and label "Yes", false gives "no" and
        // "No", and each lambda captures its own prepay value.
        for (boolean prepay : new boolean[] {true, false}) {
            Forms.button(layout, prepay ? "yes" : "no", prepay ? "Yes" : "No", v -> {
                dismiss();
                // The flag is set on the item before the callback, so the host receives the whole
                // item already marked rather than just the boolean.
                item.prepay = prepay;
                listener.onPrepayChanged(item);
            });
        }
        return layout;
    }
}

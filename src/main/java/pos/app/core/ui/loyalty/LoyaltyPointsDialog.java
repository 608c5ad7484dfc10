/*
 * Dialog that shows a ticket's loyalty points and offers to redeem them. newInstance stores the
 * ticket in the arguments. onCreateView shows the points as text. Redeem dismisses the dialog,
 * then tells the hosting activity's Callback that the item type given by RequestCodes.ADD_REWARD's
 * code was chosen for that ticket.
 */
package pos.app.core.ui.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.prefs.RequestCodes;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The client's loyalty points ("points"); "redeem" picks a reward to add to the ticket.
 */
public class LoyaltyPointsDialog extends DialogFragment {

    public interface Callback {
        void onItemTypeChosen(java.io.Serializable itemType, Ticket ticket);
    }

    public static LoyaltyPointsDialog newInstance(Ticket ticket) {
        LoyaltyPointsDialog dialog = new LoyaltyPointsDialog();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ticket ticket = requireArguments().getParcelable("ticket");
        LinearLayout layout = Forms.column(requireContext());
        // The count comes from the ticket passed at creation and is not refreshed while the dialog
        // is open.
        Forms.text(layout, "points", ticket.getLoyaltyPoints() + " points");
        Forms.button(layout, "redeem", "Redeem", v -> {
            dismiss();
            ((Callback) requireActivity()).onItemTypeChosen(RequestCodes.ADD_REWARD.getCode(), ticket);
        });
        return layout;
    }
}

/*
 * Post-checkout dialog that asks whether to book the client's next visit. A caller checks
 * shouldShow before creating the dialog with newInstance. The bundle goes into the arguments under
 * "bundle", and the view shows a title and one done button that forwards to the host's
 * onCheckoutDone.
 */
package pos.app.core.ui.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.prefs.AppPreferences;

import com.dsi.v2.bll.tickets.RebookTicketDialogBundle;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * After checkout, offers to book the client's next visit. Button "done".
 */
public class RebookTicketDialog extends DialogFragment {

    public interface Callback {
        void onCheckoutDone();

        void closeActivity();
    }

    /** Offered for a client's ticket when the employee may book and the prompt is on. */
    public static boolean shouldShow(Ticket ticket, boolean allowed) {
        // All four conditions must hold. A null ticket or a client ID of 0 returns false before
        // the preference is read, because && short-circuits.
        return allowed && ticket != null && ticket.getClientId() != 0 && AppPreferences.shouldShowRebookingPrompt();
    }

    public static RebookTicketDialog newInstance(RebookTicketDialogBundle bundle) {
        RebookTicketDialog dialog = new RebookTicketDialog();
        Bundle args = new Bundle();
        args.putParcelable("bundle", bundle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Book the next visit?");
        // Done only tells the host that checkout is finished. The dialog doesn't dismiss itself
        // here.
        Forms.button(layout, "done", "Done", v -> ((Callback) requireActivity()).onCheckoutDone());
        return layout;
    }
}

/*
 * Offers online booking through one button. The button hands the host activity a sales contact
 * request built by ContactRequest.forFeature(4).
 */
package app.main.core.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.logic.requests.ContactRequest;
import app.main.core.ui.setup.SetupListener;

/** The offer of online booking. */
public class OlbPromoFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Let clients book online");
        // Cast while the view is built, so a host without SetupListener fails before anything is
        // tapped.
        SetupListener listener = (SetupListener) requireActivity();
        Forms.button(layout, "contact", "Tell me more", v -> listener.offerSalesContact(ContactRequest.forFeature(4)));
        return layout;
    }
}

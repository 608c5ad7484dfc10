/*
 * Shows a single Load balance button that asks the activity, as DialogHost.Listener, to request
 * the cash drawer balance. The dialog itself neither loads the balance nor shows it.
 */
package app.main.core.ui.cashdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.dialogs.DialogHost;

/** Asks for the cash drawer balance. */
public class CashDrawerDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.button(layout, "load", "Load balance", v -> ((DialogHost.Listener) requireActivity()).requestCashDrawerBalance());
        return layout;
    }
}

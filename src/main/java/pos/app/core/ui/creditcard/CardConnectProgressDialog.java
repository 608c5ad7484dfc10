/*
 * Shows a waiting message and a Cancel button. The status token travels in the fragment arguments,
 * which the framework keeps when the dialog is recreated. Of the four callback methods, this
 * dialog calls only cancelCardConnectTransaction, and the host activity must implement Callback.
 */
package pos.app.core.ui.creditcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.creditcard.CardConnectTransactionStatusResponse;
import com.dsi.v2.bll.creditcard.ProcessTransactionResponse;

/**
 * Shows that a card transaction waits on the terminal; "cancel" cancels it.
 */
public class CardConnectProgressDialog extends DialogFragment {

    public interface Callback {
        void cancelCardConnectTransaction(String statusToken);

        void refreshCardConnectStatus();

        void onTransactionStatus(CardConnectTransactionStatusResponse response);

        void onTransactionProcessed(ProcessTransactionResponse response);
    }

    public static CardConnectProgressDialog newInstance(String statusToken) {
        CardConnectProgressDialog dialog = new CardConnectProgressDialog();
        Bundle args = new Bundle();
        args.putString("status_token", statusToken);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Waiting for the card");
        // Passes null as the token when the dialog was created without arguments; the dialog does
        // not dismiss itself here and leaves that to the host.
        Forms.button(layout, "cancel", "Cancel", v -> ((Callback) requireActivity()).cancelCardConnectTransaction(
                getArguments() == null ? null : getArguments().getString("status_token")));
        return layout;
    }
}

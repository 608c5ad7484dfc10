/*
 * A dialog that asks for a number. newInstance packs the request id, starting quantity, maximum
 * and title into the arguments. onCreateView builds a title, a numeric field holding the starting
 * quantity, and OK and Cancel buttons. Both buttons dismiss the dialog first and then call the
 * hosting activity, which has to implement Listener. OK passes the stored request id and the
 * entered number, capped at the maximum.
 */
package app.main.ui.screens.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * Asks for a quantity (up to the maximum); OK hands the request id and the quantity to the host.
 */
public class QuantityDialogFragment extends DialogFragment {

    public interface Listener {
        void onQuantityEntered(int requestId, int quantity);

        void onDialogCancelled();
    }

    public static QuantityDialogFragment newInstance(int requestId, int quantity, int maxQuantity, String title) {
        QuantityDialogFragment dialog = new QuantityDialogFragment();
        Bundle args = new Bundle();
        args.putInt("request_id", requestId);
        args.putInt("quantity", quantity);
        args.putInt("max", maxQuantity);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException when the activity does not implement Listener, so
        // every host of this dialog must.
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        Bundle args = requireArguments();
        Forms.text(layout, "title", args.getString("title"));
        EditText field = Forms.field(layout, "quantity", "Quantity", InputType.TYPE_CLASS_NUMBER, String.valueOf(args.getInt("quantity")));
        Forms.button(layout, "ok", "OK", v -> {
            dismiss();
            // Forms.number's result is cast to int and then capped by the maximum: with max 1000,
            // an entry of 1500 reaches the host as 1000. Only the upper bound is applied here.
            listener.onQuantityEntered(args.getInt("request_id"), Math.min((int) Forms.number(field), args.getInt("max")));
        });
        Forms.button(layout, "cancel", "Cancel", v -> {
            dismiss();
            listener.onDialogCancelled();
        });
        return layout;
    }
}

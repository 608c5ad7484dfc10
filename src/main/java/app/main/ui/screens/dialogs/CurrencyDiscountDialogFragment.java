/*
 * Keeps the price and title as strings in the arguments, so they outlive the dialog's recreation,
 * and shows them as one title line, such as "Discount (12.50)".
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

import java.math.BigDecimal;

/**
 * Asks for a discount amount on the price; OK hands the amount, as typed, to the host.
 */
public class CurrencyDiscountDialogFragment extends DialogFragment {

    public interface Listener {
        void onCurrencyAmountEntered(String amount);
    }

    public static CurrencyDiscountDialogFragment newInstance(BigDecimal price, String title) {
        CurrencyDiscountDialogFragment dialog = new CurrencyDiscountDialogFragment();
        Bundle args = new Bundle();
        // price must not be null; toPlainString avoids exponent notation, so a BigDecimal of 1E+2
        // shows as 100.
        args.putString("price", price.toPlainString());
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement Listener, or this cast throws ClassCastException while
        // the view is built.
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", requireArguments().getString("title") + " (" + requireArguments().getString("price") + ")");
        EditText field = Forms.field(layout, "amount", "Amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Forms.button(layout, "ok", "OK", v -> {
            dismiss();
            // The amount is passed as trimmed text and never parsed here, so an empty field hands
            // the host an empty string.
            listener.onCurrencyAmountEntered(field.getText().toString().trim());
        });
        return layout;
    }
}

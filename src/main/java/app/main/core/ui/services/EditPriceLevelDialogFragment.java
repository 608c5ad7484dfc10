/*
 * A dialog that edits one price level. It shows the level name and price, and on Save parses the
 * typed amount into the LevelPriceList, closes, and tells the host through Listener, passing the
 * service it was given. Both objects are held in fields set by newInstance.
 */
package app.main.core.ui.services;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.services.LevelPriceList;
import com.dsi.v2.bll.services.Service;

import java.util.Locale;

/**
 * The service's price at one employee level.
 * View tags: "title", "price", "save".
 */
public class EditPriceLevelDialogFragment extends DialogFragment {

    public interface Listener {
        void onPriceLevelChanged(Service service);
    }

    private LevelPriceList levelPrices;
    private Service service;

    public static EditPriceLevelDialogFragment newInstance(LevelPriceList levelPrices, Service service) {
        EditPriceLevelDialogFragment dialog = new EditPriceLevelDialogFragment();
        dialog.levelPrices = levelPrices;
        dialog.service = service;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", levelPrices.getLevelName());
        // The current price is prefilled with two decimals and a dot, so 20 shows as 20.00.
        final EditText price = Forms.field(layout, "price", "Price", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                String.format(Locale.US, "%.2f", levelPrices.getPrice()));
        Forms.button(layout, "save", "Save", v -> {
            try {
                // The new price is written into the LevelPriceList object the dialog received from
                // newInstance.
                levelPrices.setPrice(Double.parseDouble(price.getText().toString().trim()));
            } catch (NumberFormatException e) {
                price.setError("Enter an amount");
                return;
            }
            dismiss();
            ((Listener) requireActivity()).onPriceLevelChanged(service);
        });
        return layout;
    }
}

/*
 * Edits the name of one card terminal. newInstance puts the device in the arguments under
 * "parcel", and the view shows its name in a field. Save copies the field back into the device and
 * has the host activity run CardDeviceCommands.save.
 */
package app.main.core.ui.creditcard;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.creditcard.commands.CardDeviceCommands;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.creditcard.CardConnectDevice;

/** A card terminal's name. */
public class CardConnectDeviceDialog extends DialogFragment {

    public static CardConnectDeviceDialog newInstance(CardConnectDevice value) {
        return Forms.withArgument(new CardConnectDeviceDialog(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        CardConnectDevice value = requireArguments().getParcelable("parcel");
        EditText name = Forms.field(layout, "name", "Name", InputType.TYPE_CLASS_TEXT, value.name);
        Forms.button(layout, "save", "Save", v -> {
            // The device read from the arguments is changed in place, so the save request carries
            // the new name with every other field as it came in.
            value.name = name.getText().toString();
            ((HostActivity) requireActivity()).runCommand(CardDeviceCommands.save(value));
        });
        return layout;
    }
}

/*
 * Dialog that collects a password for voiding a ticket. newInstance stores the cancel type, a void
 * reference and the ticket id in the arguments. onCreateView shows a password field and a Void
 * button that passes the stored cancel type, the typed password and the stored ticket id to the
 * hosting activity's Callback.cancelTicket. The button does not dismiss the dialog itself.
 */
package pos.app.core.ui.dialogs;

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
 * Voids a ticket: the password entered ("password") and button "void".
 */
public class VoidTicketDialog extends DialogFragment {

    public interface Callback {
        void cancelTicket(int cancelType, String password, int cancelMethod);
    }

    public static VoidTicketDialog newInstance(int cancelType, String voidReference, int ticketId) {
        VoidTicketDialog dialog = new VoidTicketDialog();
        Bundle args = new Bundle();
        args.putInt("cancel_type", cancelType);
        args.putString("void_reference", voidReference);
        args.putInt("ticket_id", ticketId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // The password variation masks the characters as they are typed.
        EditText password = Forms.field(layout, "password", "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password is read when the button is pressed, so whatever the field holds then is
        // what the host gets.
        Forms.button(layout, "void", "Void", v -> ((Callback) requireActivity()).cancelTicket(requireArguments().getInt("cancel_type"),
                password.getText().toString(), requireArguments().getInt("ticket_id")));
        return layout;
    }
}

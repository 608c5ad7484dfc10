/*
 * Dialog fragment that collects an e-mail address for a receipt and hands the receipt bundle back
 * to the host activity. The bundle travels in the fragment arguments under "bundle", so it is kept
 * when the fragment is recreated. Send writes the trimmed address into that bundle and passes it
 * to the host's sendReceiptEmail. Skip goes straight to onEmailSent. The host activity must
 * implement Callback, because both buttons cast it.
 */
package pos.app.core.ui.tickets;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.tickets.SendReceiptBundle;

/**
 * Asks for the address to e-mail the ticket's receipt to. Field "email", buttons "send" and "skip".
 */
public class EmailReceiptDialog extends DialogFragment {

    public interface Callback {
        void sendReceiptEmail(SendReceiptBundle bundle);

        void onEmailSent();
    }

    /**
     * The bundle is stored under "bundle" and read back with the same key in onCreateView.
     */
    public static EmailReceiptDialog newInstance(SendReceiptBundle bundle) {
        EmailReceiptDialog dialog = new EmailReceiptDialog();
        Bundle args = new Bundle();
        args.putParcelable("bundle", bundle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so the send button always fills the instance held in the
        // arguments.
        SendReceiptBundle bundle = requireArguments().getParcelable("bundle");
        LinearLayout layout = Forms.column(requireContext());
        EditText email = Forms.field(layout, "email", "E-mail", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Forms.button(layout, "send", "Send", v -> {
            // Leading and trailing spaces are trimmed, and an empty field is passed on as an empty
            // string.
            bundle.email = email.getText().toString().trim();
            ((Callback) requireActivity()).sendReceiptEmail(bundle);
        });
        Forms.button(layout, "skip", "Skip", v -> ((Callback) requireActivity()).onEmailSent());
        return layout;
    }
}

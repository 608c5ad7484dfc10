/*
 * show puts the number and the title into the fragment's arguments and shows the dialog under the
 * tag "phone_call". onCreateView reads them back and builds a column of two texts and a Call
 * button, each found by its view tag.
 */
package shared.app.modules.screens.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.core.modules.ui.Forms;

/**
 * Offers to call a number: the title, the number and Call, which opens the phone's dialer with it.
 * View tags: "title", "phone", "call".
 */
public class PhoneCallDialog extends DialogFragment {

    /**
     * The values travel in arguments, which the fragment keeps when the system recreates it.
     */
    public static void show(String phone, String title, Activity activity, FragmentManager manager) {
        PhoneCallDialog dialog = new PhoneCallDialog();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("title", title);
        dialog.setArguments(args);
        dialog.show(manager, "phone_call");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String phone = requireArguments().getString("phone");
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", requireArguments().getString("title"));
        Forms.text(layout, "phone", phone);
        Forms.button(layout, "call", "Call", v -> {
            // ACTION_DIAL only fills the number into the dialer and leaves placing the call to the
            // user. The dialog then dismisses itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            dismiss();
        });
        return layout;
    }
}

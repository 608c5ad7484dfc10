/*
 * Confirmation dialog for deleting one item. newInstance stores the item, caption and message in
 * the fragment arguments, and onCreateView reads them back to build a column with both texts and
 * two buttons. Delete dismisses the dialog and then passes the stored item to the hosting
 * activity, which must implement Callback; Cancel only dismisses.
 */
package pos.app.core.ui.dialogs;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * Asks before deleting the item: the caption and message, buttons "delete" and "cancel".
 */
public class DeleteItemDialog extends DialogFragment {

    public interface Callback {
        void deleteCardOnFile(Object item);
    }

    /**
     * The values live in the arguments bundle rather than in fields, so they survive the system
     * recreating the dialog.
     */
    public static DeleteItemDialog newInstance(Parcelable item, String caption, String message) {
        DeleteItemDialog dialog = new DeleteItemDialog();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putString("caption", caption);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", requireArguments().getString("caption"));
        Forms.text(layout, "message", requireArguments().getString("message"));
        Forms.button(layout, "delete", "Delete", v -> {
            // The item is read from the arguments again at click time, so the host gets exactly
            // the Parcelable given to newInstance.
            dismiss();
            ((Callback) requireActivity()).deleteCardOnFile(requireArguments().getParcelable("item"));
        });
        Forms.button(layout, "cancel", "Cancel", v -> dismiss());
        return layout;
    }
}

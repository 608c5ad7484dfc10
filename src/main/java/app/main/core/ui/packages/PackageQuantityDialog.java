/*
 * A dialog that asks for the quantity of one package item. It takes the item and the container
 * from its arguments. OK looks in the package for an item with the same itemId. If one is found,
 * its quantity is updated and the activity's onPackageQuantityChanged gets the container.
 * Otherwise the passed item is appended with the new quantity and onPackageAdded is called.
 */
package app.main.core.ui.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageItem;

/** The quantity of a package item. */
public class PackageQuantityDialog extends DialogFragment {

    public interface Listener {
        void onPackageQuantityChanged(DsiPackageContainer container);
        void onPackageAdded(DsiPackageContainer container);
    }

    /**
     * Item and container are stored separately, so the item does not have to be in the container
     * already.
     */
    public static PackageQuantityDialog newInstance(PackageItem item, DsiPackageContainer container) {
        PackageQuantityDialog dialog = new PackageQuantityDialog();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putParcelable("container", container);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        DsiPackageContainer value = requireArguments().getParcelable("container");
        PackageItem item = requireArguments().getParcelable("item");
        Forms.text(layout, "item", item.name);
        // The field shows at least 1, so a new item with quantity 0 shows "1" and quantity 3 shows
        // "3". The input type accepts whole numbers only.
        EditText quantity = Forms.field(layout, "quantity", "Quantity", InputType.TYPE_CLASS_NUMBER, String.valueOf(Math.max(item.quantity, 1)));
        Forms.button(layout, "ok", "OK", v -> {
            PackageItem kept = null;
            // Matching is by itemId, so a service whose id is already in the package updates that
            // entry instead of adding a duplicate. If two entries share the id, the last one wins.
            for (PackageItem held : value.getPackage().items)
                if (held.itemId == item.itemId)
                    kept = held;
            if (kept == null) {
                kept = item;
                value.getPackage().items.add(item);
            }
            // The cast to int truncates toward zero.
            kept.quantity = (int) Forms.number(quantity);
            // kept == item holds when no match was found, or when the matching entry is that same
            // object. This identity check picks the callback.
            if (kept == item)
                listener.onPackageAdded(value);
            else
                listener.onPackageQuantityChanged(value);
        });
        return layout;
    }
}

package app.main.core.ui.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
        Forms.button(layout, "ok", "OK", v -> listener.onPackageQuantityChanged(value));
        return layout;
    }
}

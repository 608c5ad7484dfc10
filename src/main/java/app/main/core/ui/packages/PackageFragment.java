package app.main.core.ui.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageItem;

/** A package and its items. */
public class PackageFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onPackageSaved(DsiPackageContainer container);
        void addPackageItem(DsiPackageContainer container, PackageItem item);
        void returnPackageResult(DsiPackageContainer container);
    }

    public static PackageFragment newInstance(DsiPackageContainer value) {
        PackageFragment fragment = new PackageFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        DsiPackageContainer value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        Forms.button(layout, "save", "Save", v -> listener.returnPackageResult(value));
        return layout;
    }

    public void updateQuantity(DsiPackageContainer container) {
        requireArguments().putParcelable("parcel", container);
    }
}

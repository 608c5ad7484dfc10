package app.main.core.ui.resources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.setup.SetupListener;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.resources.ResourceContainer;

/** A bookable resource. */
public class ResourceEditFragment extends PhotoCaptureFragment {

    public static ResourceEditFragment newInstance(ResourceContainer value) {
        ResourceEditFragment fragment = new ResourceEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ResourceContainer value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        Forms.button(layout, "save", "Save", v -> ((SetupListener) requireActivity()).onResourceSaved(value));
        return layout;
    }
}

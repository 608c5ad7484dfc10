package app.main.core.ui.giftcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.setup.SetupListener;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.giftcards.GiftCard;

/** A gift card. */
public class GiftCardEditFragment extends PhotoCaptureFragment {

    public static GiftCardEditFragment newInstance(GiftCard value) {
        GiftCardEditFragment fragment = new GiftCardEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        GiftCard value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        Forms.button(layout, "save", "Save", v -> ((SetupListener) requireActivity()).onGiftCardSaved(value));
        return layout;
    }

    public boolean canClose() {
        return true;
    }
}

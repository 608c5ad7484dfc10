/*
 * Lists one button per colour code, each painted in its own colour. A tap writes that code into
 * the service and hands the service to the host activity, which must implement Listener.
 * newInstance keeps both inputs in fields.
 */
package app.main.core.ui.colors;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.services.Service;

import java.util.List;

/**
 * The colour codes to mark a service with in the appointment book; a tap picks one.
 * View tags: "color_<code>" per colour.
 */
public class ColorCodeFragment extends Fragment {

    public interface Listener {
        void onColorCodeSaved(Service service);
    }

    private Service service;
    private List<String> colorCodes;

    public static ColorCodeFragment newInstance(Service service, List<String> colorCodes) {
        ColorCodeFragment fragment = new ColorCodeFragment();
        fragment.service = service;
        fragment.colorCodes = colorCodes;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        for (final String code : colorCodes) {
            Forms.button(layout, "color_" + code, code, v -> {
                // The service is changed before the listener runs, so onColorCodeSaved receives it
                // already holding the picked code.
                service.setColorCode(code);
                ((Listener) requireActivity()).onColorCodeSaved(service);
            }).setBackgroundColor(Color.parseColor(code));
        }
        return layout;
    }
}

package app.main.core.ui.creditcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.dialogs.DialogHost;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.creditcard.CardConnectDevice;

import java.util.ArrayList;

/** The card terminals of the account: edit one, or check its connection. */
public class ManagesDevicesFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        devices = layout;
        DialogHost.Listener listener = (DialogHost.Listener) requireActivity();
        Forms.button(layout, "add", "Add device", v -> listener.showCardConnectDeviceEditor(new CardConnectDevice()));
        return layout;
    }

    private LinearLayout devices;

    public void setDevices(ArrayList<CardConnectDevice> list) {
        DialogHost.Listener listener = (DialogHost.Listener) requireActivity();
        for (CardConnectDevice device : list)
            Forms.button(devices, "device:" + device.name, device.name, v -> listener.showCardConnectDeviceEditor(device));
    }

    public void refreshDevices() {
    }
}

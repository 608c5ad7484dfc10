/*
 * Lists the account's card terminals. onCreateView adds an Add device button and an inner column,
 * then asks the host to run CardDeviceCommands.load. That load's answer goes to the activity
 * through DialogHost.Listener.updateCardConnectDevices. setDevices redraws the column from a list
 * such as the one that answer carries.
 */
package app.main.core.ui.creditcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.creditcard.commands.CardDeviceCommands;
import app.main.core.ui.dialogs.DialogHost;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.creditcard.CardConnectDevice;

import java.util.ArrayList;

/** The card terminals of the account: add or rename one, or check its connection. */
public class ManagesDevicesFragment extends PhotoCaptureFragment {

    /**
     * Holds only the device rows, so setDevices can clear it without removing the Add device
     * button.
     */
    private LinearLayout devices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        DialogHost.Listener listener = (DialogHost.Listener) requireActivity();
        // A new blank CardConnectDevice goes to the same editor that renaming uses.
        Forms.button(layout, "add", "Add device", v -> listener.showCardConnectDeviceEditor(new CardConnectDevice()));
        devices = Forms.column(requireContext());
        layout.addView(devices);
        // Called only after devices exists, because setDevices writes into it.
        refreshDevices();
        return layout;
    }

    /** Shows each device with a control that edits it and one that checks its connection. */
    public void setDevices(ArrayList<CardConnectDevice> list) {
        DialogHost.Listener listener = (DialogHost.Listener) requireActivity();
        // Cleared first so that each call replaces the rows; a list of two devices gives four
        // buttons.
        devices.removeAllViews();
        for (CardConnectDevice device : list) {
            // The tags are built from the device name, so two devices with the same name share
            // tags.
            Forms.button(devices, "device:" + device.name, device.name, v -> listener.showCardConnectDeviceEditor(device));
            Forms.button(devices, "status:" + device.name, "Check connection", v -> ((HostActivity) requireActivity()).runCommand(CardDeviceCommands.status(device)));
        }
    }

    public void refreshDevices() {
        ((HostActivity) requireActivity()).runCommand(CardDeviceCommands.load());
    }
}

/*
 * Sends one service command through the host's startRequest as soon as the dialog is created,
 * showing a placeholder until the answer comes. The command name passed to create() is both the
 * request name and the choice of which ServiceEditFragment.Callbacks method gets the returned
 * ServiceSimple. The host must be a HostActivity that also implements those Callbacks. On a failed
 * request the dialog closes and the task's default failure handling runs.
 */
package app.main.core.ui.services.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.core.modules.data.api.ApiResponse;
import app.core.modules.ui.Forms;
import app.main.core.ui.services.ServiceEditFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.ui.services.commands.ServiceCommand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shows "Saving..." while it sends a service command (add, edit or delete), then closes and hands
 * the outcome to the host's ServiceEditFragment.Callbacks; a refusal is shown as a message.
 * View tag: "title".
 */
public class ServiceCommandDialog extends DialogFragment {

    public static class Response extends ApiResponse {
        @Expose
        @SerializedName("Service")
        public ServiceSimple service;
    }

    /**
     * Besides naming the request, this decides the success callback: "add_service" and
     * "edit_service" have their own branches, and any other name counts as a delete.
     */
    private String command;
    private Object body;

    /** Adds a new service. */
    public static ServiceCommandDialog newInstance(ServiceCommand command) {
        return create("add_service", command);
    }

    /**
     * This is package-private and is the only path that sets command and body; newInstance and the
     * Delete and Edit dialogs all go through it.
     */
    static ServiceCommandDialog create(String command, Object body) {
        ServiceCommandDialog dialog = new ServiceCommandDialog();
        dialog.command = command;
        dialog.body = body;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HostActivity) requireActivity()).startRequest(new HostTask<Response>(command, body, Response.class) {
            @Override
            public void onResult(HostActivity host, Response response) {
                // The answer can come back after the activity has saved its state, and allowing
                // state loss keeps the dismiss from throwing then.
                dismissAllowingStateLoss();
                ServiceEditFragment.Callbacks callbacks = (ServiceEditFragment.Callbacks) host;
                // A refused command only shows the back end's message, and no callback runs.
                if (!response.is("Success")) {
                    host.showMessage(response.message);
                } else if (command.equals("add_service")) {
                    callbacks.onServiceAdded(response.service);
                } else if (command.equals("edit_service")) {
                    callbacks.onServiceUpdated(response.service);
                } else {
                    callbacks.onServiceDeleted(response.service);
                }
            }

            @Override
            public void onFailure(HostActivity host, Exception error) {
                // The dialog is closed before the default failure handling so it does not stay up.
                dismissAllowingStateLoss();
                super.onFailure(host, error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Forms.placeholder(requireContext(), "Saving...");
    }
}

package com.dsi.v2.ui.actiondialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog that asks the user for a decision, shown by its controller. A screen that left the
 * dialog for another app refreshes it through the controller when it comes back.
 * It shows its title and message, a field per value it asks for and a button per answer (tagged
 * with the answer); a button hands its answer, with the values entered, to the listener and closes.
 */
public class ActionDialog extends DialogFragment {

    /** Shows the dialog and brings its content up to date. */
    public interface Controller {
        void refresh();
    }

    /** Takes the answer that the user gave. */
    public interface Listener {
        void onAnswered(ActionDialog dialog, String answer);
    }

    private Controller controller;
    private Listener listener;
    private String title = "";
    private String message = "";
    private String[] answers = {"ok"};
    private String[] fields = {};
    private final Map<String, String> values = new HashMap<>();

    public Controller getController() {
        return controller;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The buttons, each named by the answer it gives. */
    public void setAnswers(String... answers) {
        this.answers = answers;
    }

    /** The values the user enters, each in a field tagged with its name. */
    public void setFields(String... fields) {
        this.fields = fields;
    }

    /** A value the user entered, once answered. */
    public String getValue(String field) {
        return values.get(field);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", title);
        Forms.text(layout, "message", message);
        for (String field : fields) {
            Forms.field(layout, field, field, InputType.TYPE_CLASS_TEXT);
        }
        for (final String answer : answers) {
            Forms.button(layout, answer, answer, v -> {
                for (String field : fields) {
                    values.put(field, ((EditText) layout.findViewWithTag(field)).getText().toString());
                }
                dismiss();
                if (listener != null) {
                    listener.onAnswered(this, answer);
                }
            });
        }
        return layout;
    }
}

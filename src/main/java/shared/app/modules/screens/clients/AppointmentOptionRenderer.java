/*
 * Each call to createView or createBlankView makes a fresh TextView in the given context; nothing
 * is cached, so a list can call them once per row.
 */
package shared.app.modules.screens.clients;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;

/**
 * Builds the row of one appointment: its date and what it holds (tag "appointment"), or a blank row.
 */
public class AppointmentOptionRenderer {

    private final Context context;
    private final ClientsAppointmentSummary summary;

    /**
     * Leaves the summary null; createBlankView is the method that reads no summary.
     */
    public AppointmentOptionRenderer(Context context) {
        this(null, context);
    }

    public AppointmentOptionRenderer(ClientsAppointmentSummary summary, Context context) {
        this.summary = summary;
        this.context = context;
    }

    public View createView() {
        TextView row = new TextView(context);
        row.setTag("appointment");
        // A date that formats as D and a description S give the text "D  S", with two spaces
        // between.
        row.setText(summary.getDate().format() + "  " + summary.description);
        return row;
    }

    public View createBlankView() {
        TextView row = new TextView(context);
        // No tag is set here, unlike createView, so a search for the "appointment" tag skips the
        // blank row.
        row.setText("No appointment");
        return row;
    }
}

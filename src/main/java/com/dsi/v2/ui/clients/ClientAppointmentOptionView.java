/*
 * Clickable LinearLayout that holds an appointment summary and a separate View made by
 * AppointmentOptionRenderer: blank when built from a context alone, filled from the summary
 * otherwise.
 */
package com.dsi.v2.ui.clients;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import shared.app.modules.screens.clients.AppointmentOptionRenderer;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;

public class ClientAppointmentOptionView extends LinearLayout
{
    public ClientsAppointmentSummary appointmentSummary;
    public View view;

    /**
     * The summary stays null here, and the blank view is kept only in the field, not added as a
     * child.
     */
    public ClientAppointmentOptionView(Context context)
    {
        super(context);
        setClickable(true);
        AppointmentOptionRenderer render = new AppointmentOptionRenderer(context);
        view = render.createBlankView();
    }

    public ClientsAppointmentSummary getAppointmentSummary()
    {
        return appointmentSummary;
    }

    public View getView()
    {
        return view;
    }

    /**
     * The rendered view is kept in the field and not added to this layout, so callers must take it
     * from getView.
     */
    public ClientAppointmentOptionView(Context context, ClientsAppointmentSummary summary)
    {
        super(context);
        appointmentSummary = summary;
        setClickable(true);
        AppointmentOptionRenderer render = new AppointmentOptionRenderer(appointmentSummary, context);
        view = render.createView();
    }
}

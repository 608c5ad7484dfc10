/*
 * Wraps a TicketSimple and builds its view through TicketSimpleView; the view is kept in a field
 * and never added as a child.
 */
package com.dsi.v2.ui.tickets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.core.ui.screens.tickets.TicketSimpleView;

import com.dsi.v2.bll.tickets.TicketSimple;

public class UpcomingTicketView extends LinearLayout {

	public TicketSimple ticket;
	public View view;

	/**
	 * This constructor leaves ticket and view null.
	 */
	public UpcomingTicketView(Context context) {
		super(context);
	}

	public UpcomingTicketView(Context context, TicketSimple ticket, boolean requestTicket) {
		super(context);
		this.ticket = ticket;
		TicketSimpleView ticketSimpleView = new TicketSimpleView(ticket, context, requestTicket, false);
		this.view = ticketSimpleView.createView();
	}

	public TicketSimple getTicket() {
		return ticket;
	}

	public View getView() {
		return view;
	}

}

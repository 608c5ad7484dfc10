/*
 * Registers a single MonthViewAppointmentParser with the HandlerList base and returns the
 * appointments that parser collects.
 */
package appointment.monthview;

import com.dsi.v2.bll.appointments.Appointment;

import java.util.ArrayList;

import app.xml.HandlerList;

public class MonthViewAppointmentLoader extends HandlerList {
	
	public MonthViewAppointmentParser parser;

	public MonthViewAppointmentLoader()
	{
		super();
		parser = new MonthViewAppointmentParser();
		handlers.add(parser);
	}
	
	public ArrayList<Appointment> getAppointments()
	{
		return parser.getAppointments();
	}

}

/*
 * Turns month-view element callbacks into a list of Appointment objects. begin starts an empty
 * list, handleStart opens an Appointment at each appointment_month_view element, and handleValue
 * fills it from child values, then appends it when the closing appointment_month_view value
 * arrives. Element names are matched ignoring case.
 */
package appointment.monthview;

import com.dsi.v2.bll.appointments.Appointment;
import com.dsi.v2.bll.tickets.DsiDateTime;
import app.xml.ElementHandler;

import java.util.ArrayList;

public class MonthViewAppointmentParser extends ElementHandler
{
	public ArrayList<Appointment> appointments;
	public Appointment currentAppointment;
	
	public MonthViewAppointmentParser()
	{
	}

	@Override
	public void begin() {
		// Replaced on every begin, so an earlier run's results are dropped; before begin is
		// called, getAppointments returns null.
		appointments = new ArrayList<Appointment>();
	}
	@Override
	public void handleStart(String localName, String value) {
		if (localName.equalsIgnoreCase("appointment_month_view"))
		{
			currentAppointment = new Appointment();
		}
	}
	@Override
	public void handleValue(String localName, String value) {
		if (localName.equalsIgnoreCase("appointment_month_view"))
		{
			// Child values must arrive between a start and this end; a child value before any
			// start finds currentAppointment null.
			appointments.add(currentAppointment);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_client_name"))
		{
			currentAppointment.setFirstName(value);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_description"))
		{
			currentAppointment.setDescription(value);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_employee_id"))
		{
			// Has no try block, so a non-numeric id throws NumberFormatException out of
			// handleValue, whereas a bad ticket id below is ignored.
			currentAppointment.setEmployeeId(Integer.parseInt(value));
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_ticket_id"))
		{
			try {
				// A value that fails to parse leaves appointmentId as it was.
				currentAppointment.setAppointmentId(Integer.parseInt(value));
			} catch (Exception e) {}
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_start_date_time"))
		{
			// Two DsiDateTime objects are built from the same text, one for setScheduledStart and
			// one for setStartTime.
			currentAppointment.setScheduledStart(new DsiDateTime(value));
			currentAppointment.setStartTime(new DsiDateTime(value));
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_end_date_time"))
		{
			currentAppointment.setScheduledEnd(new DsiDateTime(value));
			currentAppointment.setEndTime(new DsiDateTime(value));
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_status"))
		{
			Appointment.setStatusFromName(currentAppointment, value);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_background_color"))
		{
			currentAppointment.setFillHex(value);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_border_color"))
		{
			currentAppointment.setBorderHex(value);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_text_color"))
		{
			currentAppointment.setTextColor(value);
		}
		else if (localName.equalsIgnoreCase("appointment_month_view_business_off_schedule"))
		{
			// Boolean.valueOf gives true only for "true" in any letter case; the flag is stored
			// through setRecurring.
			currentAppointment.setRecurring(Boolean.valueOf(value));
		}
	}
	@Override
	public void finish() {
	}
	
	public ArrayList<Appointment> getAppointments()
	{
		return appointments;
	}
}

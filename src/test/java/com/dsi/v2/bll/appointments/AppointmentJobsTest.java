/*
 * Checks the Appointment model against its data sources and display rules. The month-view SAX
 * loader parses an XML feed, and a stored AppointmentRecord is read back from Realm and mapped.
 * The appointment helper builds appointments that are sorted, copied, recoloured by status and
 * clamped to business hours. Expected colours are resolved from colour resources through the app
 * context, so the tests follow the resource values rather than fixed numbers.
 */
package com.dsi.v2.bll.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.core.ResourceColors;
import app.core.data.common.types.CancelType;
import app.prefs.App;

import appointment.model.AppointmentRecord;
import appointment.monthview.MonthViewAppointmentLoader;

import com.dsi.v2.bll.tickets.DsiDateTime;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

    /**
     * Holds two records. The first uses lowercase tags and fills every field. The second uses
     * upper-case and mixed-case tags and an unreadable ticket id, so the loader must match element
     * names whatever their case and must survive a bad number.
     */
    private static final String MONTH_VIEW = "<month>"
            + "<appointment_month_view>"
            + "<appointment_month_view_client_name>Ann Lee</appointment_month_view_client_name>"
            + "<appointment_month_view_description>Bath</appointment_month_view_description>"
            + "<appointment_month_view_employee_id>7</appointment_month_view_employee_id>"
            + "<appointment_month_view_ticket_id>501</appointment_month_view_ticket_id>"
            + "<appointment_month_view_start_date_time>2026-03-30T09:00:00</appointment_month_view_start_date_time>"
            + "<appointment_month_view_end_date_time>2026-03-30T10:30:00</appointment_month_view_end_date_time>"
            + "<appointment_month_view_status>Pending</appointment_month_view_status>"
            + "<appointment_month_view_background_color>#FFCC00</appointment_month_view_background_color>"
            + "<appointment_month_view_border_color>#996600</appointment_month_view_border_color>"
            + "<appointment_month_view_text_color>#112233</appointment_month_view_text_color>"
            + "<appointment_month_view_business_off_schedule>true</appointment_month_view_business_off_schedule>"
            + "</appointment_month_view>"
            + "<APPOINTMENT_MONTH_VIEW>"
            + "<Appointment_Month_View_Client_Name>Bo Park</Appointment_Month_View_Client_Name>"
            + "<appointment_month_view_ticket_id>not a number</appointment_month_view_ticket_id>"
            + "<appointment_month_view_start_date_time>2026-03-31T14:15:00</appointment_month_view_start_date_time>"
            + "<appointment_month_view_end_date_time>2026-03-31T14:45:00</appointment_month_view_end_date_time>"
            + "<appointment_month_view_status>time block</appointment_month_view_status>"
            + "</APPOINTMENT_MONTH_VIEW>"
            + "</month>";

    @Test
    public void theMonthViewFeedBuildsOneAppointmentPerRecordWithItsValues() throws Exception {
        MonthViewAppointmentLoader loader = new MonthViewAppointmentLoader();
        // The loader is the SAX handler: parse drives its callbacks, and the built appointments
        // are read from it afterwards.
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(MONTH_VIEW.getBytes(StandardCharsets.UTF_8)), loader);

        List<Appointment> appointments = loader.getAppointments();
        assertEquals(2, appointments.size());
        Appointment first = appointments.get(0);
        assertEquals("Ann Lee", first.getFullName());
        assertEquals("Bath", first.getDescription());
        assertEquals(7, first.getEmployeeId());
        assertEquals(501, first.getAppointmentId());
        assertEquals("2026-03-30T09:00:00", first.getScheduledStart().toServerString());
        assertEquals("2026-03-30T10:30:00", first.getEndTime().toServerString());
        // Durations are in minutes: 09:00 to 10:30 gives 90.
        assertEquals(90, first.getScheduledDuration());
        // The status name is mapped to a number: "Pending" is expected to give 11, and "time
        // block" in the second record gives 3.
        assertEquals(11, first.getStatus());
        assertEquals("#FFCC00", first.getFillHex());
        assertEquals("#996600", first.getBorderHex());
        assertEquals("#112233", first.getTextHex());
        // The business_off_schedule flag is what isRecurring reports.
        assertTrue(first.isRecurring());

        Appointment second = appointments.get(1);
        assertEquals("Bo Park", second.getFullName());
        assertEquals("an unreadable ticket id leaves the id as it was", 0, second.getAppointmentId());
        assertEquals(3, second.getStatus());
        // 14:15 to 14:45 gives a ticket duration of 30 minutes.
        assertEquals(30, second.getTicketDuration());
    }

    @Test
    public void aStoredRecordIsReadBackAndMappedIntoAnAppointment() {
        AppointmentRecord record = new AppointmentRecord();
        record.setClientName("Ann Lee");
        record.setEmployeeName("Kim");
        record.setEmployeeId(7);
        record.setDescription("Nails");
        record.setStatus("Closed");
        record.setNotes("Bring the blue polish");
        record.setBackgroundColor("#FFCC00");
        record.setBorderColor("#996600");
        record.setTextColor("#112233");
        record.setConfirmed(true);
        record.setStartDateTime("2026-03-30T09:00:00");
        record.setEndDateTime("2026-03-30T09:45:00");
        record.setCreatedDate("2026-03-01T12:00:00");
        // This start date cannot be parsed, and getDate below is expected to fall back to the
        // start date-time.
        record.setStartDate("not a date");
        Realm database = Realm.getDefaultInstance();
        // The record is written and read back, so the mapping is tested on the object Realm
        // returns.
        database.executeTransaction(realm -> realm.insertOrUpdate(record));

        AppointmentRecord stored = database.where(AppointmentRecord.class).findFirst();
        database.close();
        Appointment appointment = new Appointment(stored);

        assertEquals("Ann Lee", appointment.getFullName());
        assertEquals("Kim", appointment.getStaffName());
        assertEquals(7, appointment.getEmployeeId());
        assertEquals("Nails", appointment.getDescription());
        // "Closed" is expected to map to status 1.
        assertEquals(1, appointment.getStatus());
        assertEquals("Bring the blue polish", appointment.getNotes());
        assertTrue(appointment.isConfirmed());
        assertEquals("2026-03-30T09:00:00", appointment.getScheduledStart().toServerString());
        assertEquals("2026-03-30T09:00:00", appointment.getDate().toServerString());
        assertEquals("2026-03-01T12:00:00", appointment.getCreatedAt().toServerString());
        // 09:00 to 09:45 gives 45 minutes.
        assertEquals(45, appointment.getScheduledDuration());
        assertNull("no check-in date was stored", appointment.getCheckInTime());
        assertFalse(appointment.isCheckedIn());
        assertNull(appointment.getPickupTime());
        // The expected text is written with <BR> and turned into newlines, matching the lines of
        // toSpanned: status and client, staff, description, and then the time range.
        assertEquals("Closed: Ann Lee<BR>Kim<BR>Nails<BR>9:00 AM-9:45 AM".replace("<BR>", "\n"),
                appointment.toSpanned().toString());
        // A closed appointment is expected to cancel as void.
        assertEquals(CancelType.CANCEL_TYPE_VOID, appointment.getCancelType());

        // With status 0 the colours are expected to come from the record's own hex strings rather
        // than from a status colour.
        appointment.setStatus(0);
        assertEquals(Color.parseColor("#FFCC00"), appointment.getFillColor());
        assertEquals(Color.parseColor("#996600"), appointment.getBorderColor());
        assertEquals(Color.parseColor("#112233"), appointment.getTextColor());
    }

    @Test
    public void appointmentsSortByStartAndCopyWholeThroughAParcel() {
        Appointment late = appointment(4, "2026-03-30T15:00:00", "2026-03-30T16:00:00");
        Appointment early = appointment(5, "2026-03-30T08:30:00", "2026-03-30T09:00:00");
        List<Appointment> day = new ArrayList<>(Arrays.asList(late, early));
        // Sorting orders by scheduled start, so the 08:30 appointment comes first even though it
        // was added second.
        Collections.sort(day);
        assertEquals(Arrays.asList(early, late), day);

        late.setNotes("Late pick-up");
        late.setCheckInTime(new DsiDateTime("2026-03-30T14:55:00"));
        // copy is expected to be deep: it is equal and keeps the notes and check-in, but owns its
        // own start time, so moving the copy a day leaves the original at 15:00.
        Appointment copy = late.copy();
        assertEquals(late, copy);
        assertEquals("Late pick-up", copy.getNotes());
        assertEquals("2026-03-30T14:55:00", copy.getCheckInTime().toServerString());
        assertNotSame(late.getStartTime(), copy.getStartTime());
        copy.getStartTime().addDays(1);
        assertEquals("2026-03-30T15:00:00", late.getStartTime().toServerString());

        // The copy constructor is expected to leave the notes out and to reset the text hex to
        // #000000.
        Appointment partial = new Appointment(late);
        assertNull("the partial copy leaves the notes out", partial.getNotes());
        assertEquals("#000000", partial.getTextHex());
    }

    @Test
    public void statusDecidesTheColoursLabelsAndCancelType() {
        Appointment open = appointment(1, "2026-03-30T09:00:00", "2026-03-30T10:00:00");
        assertEquals(color(ResourceColors.zalvano_openticket_color), open.getFillColor());
        open.setCheckInTime(new DsiDateTime());
        // Setting a check-in switches the fill from the open colour to the checked-in colour.
        assertEquals(color(ResourceColors.zalvano_checkedinticket_color), open.getFillColor());
        open.setPickupTime(new DsiDateTime("2026-03-30T11:05:00"));
        assertEquals("pickup wins over check-in", color(ResourceColors.zalvano_pickup_color), open.getFillColor());
        assertEquals(color(ResourceColors.zalvano_pickup_text_color), open.getTextColor());
        // The pickup label shows the pickup time in 12-hour form, and once there is a pickup the
        // cancel type is no-show.
        assertEquals("Ready for pickup since 11:05 AM", open.getPickupLabel());
        assertEquals(CancelType.CANCEL_TYPE_NO_SHOW, open.getCancelType());

        // The static setter accepts any letter case: "PENDING" gives status 11 and an alpha of
        // 200.
        Appointment.setStatusFromName(open, "PENDING");
        assertEquals(11, open.getStatus());
        assertEquals(200, open.getAlpha());
        assertEquals(color(ResourceColors.zalvano_pendingticket_color), open.getFillColor());
        open.setStatusByName("Somewhere else");
        assertEquals("an unknown name keeps the status", 11, open.getStatus());
        // "Off" is expected to set a fixed grey fill hex and white text.
        open.setStatusByName("Off");
        assertEquals("#666666", open.getFillHex());
        assertEquals(color(ResourceColors.White), open.getTextColor());

        // An appointment dated one day ahead is expected to cancel as a plain cancel and to be
        // labelled "Tomorrow at" with its time; a check-in made now is labelled as today.
        DsiDateTime tomorrow = new DsiDateTime();
        tomorrow.addDays(1);
        Appointment future = new Appointment();
        future.setDate(tomorrow);
        assertEquals(CancelType.CANCEL_TYPE_CANCEL, future.getCancelType());
        assertEquals("Tomorrow at " + tomorrow.toTimeString(), future.getDayLabel());
        future.setCheckInTime(new DsiDateTime());
        assertTrue(future.getCheckInLabel().startsWith("Checked in today at "));
    }

    @Test
    public void clampingKeepsTheShownTimesInsideBusinessHours() {
        Appointment a = appointment(2, "2026-03-30T06:30:00", "2026-03-30T19:00:00");
        // Shown times are clipped to the 8 to 18 hour window, so 06:30 becomes 08:00 and 19:00
        // becomes 18:00.
        a.clampToHours(8, 18);
        assertEquals("2026-03-30T08:00:00", a.getStartTime().toServerString());
        assertEquals("2026-03-30T18:00:00", a.getEndTime().toServerString());
        assertEquals("the scheduled times stay", "2026-03-30T06:30:00", a.getScheduledStart().toServerString());

        // A wider window restores 06:30 and 19:00, so clamping starts from the scheduled times,
        // not from the earlier clipped ones.
        a.clampToHours(6, 20);
        assertEquals("2026-03-30T06:30:00", a.getStartTime().toServerString());
        assertEquals("2026-03-30T19:00:00", a.getEndTime().toServerString());
    }

    /**
     * Uses the start as the date too, so getDate agrees with the scheduled start.
     */
    private static Appointment appointment(int id, String start, String end) {
        Appointment a = new Appointment();
        a.setAppointmentId(id);
        a.setScheduledStart(new DsiDateTime(start));
        a.setScheduledEnd(new DsiDateTime(end));
        a.setDate(new DsiDateTime(start));
        return a;
    }

    /**
     * Resolves the resource through the app context, the same context the colour getters are
     * compared against.
     */
    private static int color(int resource) {
        return ContextCompat.getColor(App.getContext(), resource);
    }
}

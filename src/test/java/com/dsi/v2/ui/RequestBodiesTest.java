/*
 * Checks the JSON and Parcel forms of the bodies exchanged with the back end. Gson here serialises
 * only Expose-annotated fields and also writes null values. As a result, each body's JSON key set
 * is exactly its exposed field names. Round trips through a real Android Parcel under Robolectric
 * show that each body reads back what it wrote. Further tests check values the constructors
 * derive: the ticket status list, the date window, the active filter and category defaults.
 */
package com.dsi.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import app.main.core.data.tickets.CampaignData;
import app.prefs.SearchParams;

import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.resources.Resource;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.ui.appointments.commands.GetAppointmentsCommand;
import com.dsi.v2.ui.cashdrawer.commands.GetBalanceReportCommand;
import com.dsi.v2.ui.clients.apiresponses.GetClientResponse;
import com.dsi.v2.ui.clients.commands.ClientIdCommand;
import com.dsi.v2.ui.clients.commands.GetClientAppointmentListCommand;
import com.dsi.v2.ui.clients.commands.GetClientListByGuidCommand;
import com.dsi.v2.ui.clients.commands.GetClientPrepaidServicesCommand;
import com.dsi.v2.ui.clients.commands.GetClientProductPurchaseHistoryCommand;
import com.dsi.v2.ui.clients.commands.GetClientPurchasedServiceListCommand;
import com.dsi.v2.ui.clients.commands.GetVisitHistoryCommand;
import com.dsi.v2.ui.resources.commands.DeleteResourceCommand;
import com.dsi.v2.ui.resources.commands.GetResourceCommand;
import com.dsi.v2.ui.resources.commands.GetResourcesListCommand;
import com.dsi.v2.ui.resources.commands.UpdateResourceCategoryListCommand;
import com.dsi.v2.ui.resources.commands.UpdateResourceCommand;
import com.dsi.v2.ui.setup.commands.RequestSalesContactCommand;
import com.dsi.v2.ui.texting.commands.SendTextMessageCommand;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class RequestBodiesTest {

    /**
     * With serializeNulls a null exposed field still produces a key, so assertKeys sees every
     * exposed field whether or not the constructor set it.
     */
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();

    private JsonObject json(Object body) {
        return gson.toJsonTree(body).getAsJsonObject();
    }

    private void assertKeys(Object body, String... keys) {
        // Compares the expected names, as a sorted set, with the JSON object's keys; set equality
        // ignores order, and the simple class name in the message shows which body failed.
        assertEquals(body.getClass().getSimpleName(), new java.util.TreeSet<>(Arrays.asList(keys)), json(body).keySet());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T body) throws Exception {
        Parcel parcel = Parcel.obtain();
        body.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable.Creator<T> creator = (Parcelable.Creator<T>) body.getClass().getField("CREATOR").get(null);
        T copy = creator.createFromParcel(parcel);
        // Equal data size and read position mean the reader consumed exactly the bytes the writer
        // wrote; a field written but never read, or read but never written, makes them differ.
        assertEquals("whole parcel read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void bodiesSerialiseUnderTheServerNames() {
        // Worked example: ClientIdCommand(7) serialises as {"ClientID": 7}.
        assertEquals(7, json(new ClientIdCommand(7)).get("ClientID").getAsInt());
        assertKeys(new GetClientAppointmentListCommand(1, CampaignData.OPEN, true), "ClientIDs", "StartDate", "EndDate",
                "OrderByColumn", "SortDescending", "StartingIndex", "MaxResults", "EmployeeIDs", "TicketStatuses");
        assertKeys(new GetClientListByGuidCommand(), "ClientGuidList");
        // The prepaid-services body nests the id inside a Client object rather than holding it at
        // the top level.
        assertEquals(5, json(new GetClientPrepaidServicesCommand(5)).getAsJsonObject("Client").get("ClientID").getAsInt());
        assertKeys(new GetClientProductPurchaseHistoryCommand(3), "ClientID");
        assertKeys(new GetClientPurchasedServiceListCommand(3), "ClientID", "StartDate", "EndDate", "PetID",
                "OrderByColumn", "SortDescending", "StartingIndex", "MaxResults");
        assertKeys(new GetVisitHistoryCommand(3), "ClientID");
        assertKeys(new GetClientResponse(), "Client");
        assertKeys(new SendTextMessageCommand("hi", "555"), "Message", "Phone");
        assertKeys(new DeleteResourceCommand(2), "ResourceID");
        assertKeys(new GetResourceCommand(2), "GetCategoryList", "ResourceID");
        assertKeys(new GetResourcesListCommand(), "ActiveFilter", "MaxResults", "SearchValue", "StartingIndex");
        // The cast selects the ArrayList constructor for a null list; the body still serialises
        // its EmployeeRoleList key.
        assertKeys(new UpdateResourceCategoryListCommand((ArrayList<DsiListItem>) null), "EmployeeRoleList");
        assertKeys(new UpdateResourceCommand(new Resource()), "Resource");
        assertKeys(new GetBalanceReportCommand(new Date()), "SelectedDate");
        assertKeys(new GetAppointmentsCommand(), "StartDate", "EndDate", "Roles", "EmployeeIDs", "IncludeResources");
        assertKeys(new RequestSalesContactCommand(2), "Feature");
    }

    @Test
    public void bodiesComeBackWholeFromAParcel() throws Exception {
        // After the round trip the body keeps its single client id 9, all eight statuses that ALL
        // expands to, the same end date and an empty employee list.
        GetClientAppointmentListCommand sent = new GetClientAppointmentListCommand(9, CampaignData.ALL, false);
        GetClientAppointmentListCommand list = roundTrip(sent);
        assertEquals(Arrays.asList(9), list.clientIds);
        assertEquals(8, list.ticketStatuses.size());
        assertEquals(sent.endDate, list.endDate);
        assertTrue(list.employeeIds.isEmpty());
        assertEquals(4, roundTrip(new ClientIdCommand(4)).clientId);
        assertEquals(6, roundTrip(new GetClientPrepaidServicesCommand(6)).client.clientId);
        // Only the message text is compared here, read back through the JSON of the rebuilt body.
        assertEquals("hi", json(roundTrip(new SendTextMessageCommand("hi", "555"))).get("Message").getAsString());
        assertEquals(json(new GetResourceCommand(8)), json(roundTrip(new GetResourceCommand(8))));
        assertEquals(json(new DeleteResourceCommand(8)), json(roundTrip(new DeleteResourceCommand(8))));
        assertEquals(json(new GetVisitHistoryCommand(8)), json(roundTrip(new GetVisitHistoryCommand(8))));
        assertEquals(json(new GetClientProductPurchaseHistoryCommand(8)),
                json(roundTrip(new GetClientProductPurchaseHistoryCommand(8))));
        assertEquals(json(new GetClientPurchasedServiceListCommand(8)),
                json(roundTrip(new GetClientPurchasedServiceListCommand(8))));
        // A time with a non-zero millisecond part checks that the date comes back without losing
        // precision.
        Date when = new Date(1_700_000_000_123L);
        assertEquals(when, roundTrip(new GetBalanceReportCommand(when)).selectedDate);
        ArrayList<DsiListItem> items = new ArrayList<>(Arrays.asList(new DsiListItem(1, "Rooms"), new DsiListItem(2, "Tubs")));
        UpdateResourceCategoryListCommand categories = roundTrip(new UpdateResourceCategoryListCommand(items));
        assertEquals(json(new UpdateResourceCategoryListCommand(items)), json(categories));
        GetResourcesListCommand resources = new GetResourcesListCommand();
        resources.searchValue = "tub";
        resources.startingIndex = 40;
        // Non-default search text and starting index are set first, so the round trip is checked
        // on changed values and not just defaults.
        assertEquals(json(resources), json(roundTrip(resources)));
        GetAppointmentsCommand appointments = new GetAppointmentsCommand(new DsiDateTime(), 1,
                new ArrayList<>(Arrays.asList(new EmployeeSimple(3))));
        assertEquals(json(appointments), json(roundTrip(appointments)));
    }

    @Test
    public void clientAppointmentListExpandsAllAndDatesOnlyTheOpenEndedSearches() {
        GetClientAppointmentListCommand all = new GetClientAppointmentListCommand(1, CampaignData.ALL, false);
        // ALL expands to these eight status codes in this order, sets no start date, and formats
        // the end date as yyyy-MM-ddTHH:mm:ss with no zone or fraction.
        assertEquals(Arrays.asList(0, 1, 5, 6, 7, 11, 12, 13), all.ticketStatuses);
        assertNull(all.startDate);
        assertTrue(all.endDate.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        // PENDING with the flag true gives status 11 alone and a start date with no end date.
        // VOIDED with the flag false gives neither date, so only these open-ended searches get a
        // date bound.
        GetClientAppointmentListCommand upcoming = new GetClientAppointmentListCommand(1, CampaignData.PENDING, true);
        assertEquals(Arrays.asList(11), upcoming.ticketStatuses);
        assertTrue(upcoming.startDate != null && upcoming.endDate == null);
        GetClientAppointmentListCommand voided = new GetClientAppointmentListCommand(1, CampaignData.VOIDED, false);
        assertNull(voided.startDate);
        assertNull(voided.endDate);
    }

    @Test
    public void appointmentsRunFromTheStartOfTheDayToMidnightDaysLater() {
        // GregorianCalendar months are zero-based, hence Calendar.MARCH. A mid-afternoon time with
        // a day count of 2 gives a start at midnight of that day and an end at midnight two days
        // later. The time of day is dropped, the employees are reduced to their ids, and resources
        // are included.
        Calendar afternoon = new GregorianCalendar(2026, Calendar.MARCH, 30, 15, 45, 10);
        GetAppointmentsCommand command = new GetAppointmentsCommand(new DsiDateTime(afternoon.getTime()), 2,
                new ArrayList<>(Arrays.asList(new EmployeeSimple(4), new EmployeeSimple(9))));
        assertEquals("2026-03-30T00:00:00", command.startDate);
        assertEquals("2026-04-01T00:00:00", command.endDate);
        assertEquals(Arrays.asList(4, 9), command.employeeIds);
        assertTrue(command.includeResources);
    }

    @Test
    public void resourceRequestsFollowTheirSearchAndList() {
        SearchParams params = new SearchParams();
        params.setSearchText("chair");
        // Search text alone gives activeFilter 2, adding the inactive flag gives 0, and in both
        // cases the text is copied into searchValue.
        assertEquals(2, new GetResourcesListCommand(params).activeFilter);
        params.setInactive(true);
        GetResourcesListCommand withInactive = new GetResourcesListCommand(params);
        assertEquals(0, withInactive.activeFilter);
        assertEquals("chair", withInactive.searchValue);
        // A null category list becomes an empty one rather than staying null.
        assertTrue(new UpdateResourceCategoryListCommand((ArrayList<DsiListItem>) null).resourceCategories.isEmpty());
        ArrayList<DsiListItem> items = new ArrayList<>(Arrays.asList(new DsiListItem(1, "Rooms"), new DsiListItem(2, "Tubs")));
        // Categories serialise in their list order under EmployeeRoleList, each with its name
        // under Name, so index 1 is the second item.
        assertEquals("Tubs", json(new UpdateResourceCategoryListCommand(items)).getAsJsonArray("EmployeeRoleList")
                .get(1).getAsJsonObject().get("Name").getAsString());
    }
}

package com.dsi.v2.ui.home;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static com.dsi.v2.ui.home.SettingsJobsTest.open;
import static com.dsi.v2.ui.home.SettingsJobsTest.shows;
import static com.dsi.v2.ui.home.SettingsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.more.ResourceIds;
import app.testing.AppDriver;

import com.dsi.v2.bll.expense.Expense;
import com.dsi.v2.bll.packages.DsiPackage;
import com.dsi.v2.bll.timeclock.TimeClockEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubs.server.BackEnd;

/** The money and staff jobs of FragmentContainerActivity, each from the More entry that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MoneyStaffJobsTest {

    private static final String OWNER = "sam@solo.example";

    private BackEnd server;
    private MainActivity main;

    @Before
    public void startBackEnd() {
        server = BackEnd.start();
        new AppDriver(server);
        server.addAccount(OWNER, "solo", "Solo Grooming", "Sam Solo");
        server.markSubscribed(OWNER);
        server.licenseFeatures(OWNER);
        main = AppDriver.signIn(OWNER, "solo");
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    @Test
    public void employeeLevelsAreAddedAndRenamed() {
        server.addLevels(OWNER, "Junior");
        FragmentContainerActivity screen = open(main, main.moreSettings.getRoot(), ResourceIds.MoreSettingsEmployeePriceLevelsLayout, "fragment_tag").get();
        View form = fragment(screen, "fragment_tag").getView();
        waitFor("the stored level", () -> form.findViewWithTag("level:Junior") != null);
        type(form, "name", "Senior");
        tap(form, "save");
        waitFor("the new level", () -> form.findViewWithTag("level:Senior") != null);
        tap(form, "level:Junior");
        type(form, "name", "Apprentice");
        tap(form, "save");
        waitFor("the renamed level", () -> form.findViewWithTag("level:Apprentice") != null && form.findViewWithTag("level:Junior") == null);
        assertNotNull(server.item(OWNER, "levels", "Senior"));
        assertNotNull(server.item(OWNER, "levels", "Apprentice"));
        assertNull(server.item(OWNER, "levels", "Junior"));
    }

    @Test
    public void cashDrawerBalanceSumsTheCashPayments() {
        server.addPayment(OWNER, "Cash", 20.5);
        server.addPayment(OWNER, "Cash", 4.25);
        server.addPayment(OWNER, "Credit Card", 60);
        FragmentContainerActivity screen = open(main, main.moreFeatures.getRoot(), ResourceIds.MoreCashDrawerBalanceReportLayout, "fragment_tag").get();
        View report = fragment(screen, "fragment_tag").getView();
        tap(report, "load");
        waitFor("the balance dialog", () -> shows(screen, "cash_drawer_balance_dialog"));
        tap(fragment(screen, "cash_drawer_balance_dialog").getView(), "load");
        waitFor("the balance", () -> text(report, "balance").equals("24.75"));
    }

    @Test
    public void timeClockClocksInAndOut() {
        TimeClockEntry entry = new TimeClockEntry();
        entry.employeeName = "Sam Solo";
        FragmentContainerActivity screen = clock(entry);
        tap(fragment(screen, "fragment_tag").getView(), "clock_out");
        assertEquals("Sam Solo is not clocked in.", SettingsJobsTest.message(screen));
        tap(fragment(screen, "fragment_tag").getView(), "clock_in");
        assertTrue(SettingsJobsTest.message(screen).startsWith("Sam Solo has been clocked in at "));
        assertNull(server.item(OWNER, "time_clock", "Sam Solo").get("ClockOut"));

        FragmentContainerActivity again = clock(entry);
        tap(fragment(again, "fragment_tag").getView(), "clock_out");
        String out = SettingsJobsTest.message(again);
        assertTrue(out, out.matches("Sam Solo has been clocked out at \\d+:\\d\\d [AP]M\\."));
        assertTrue(again.isFinishing());
        Map<String, Object> stored = server.item(OWNER, "time_clock", "Sam Solo");
        assertNotNull(stored.get("ClockOut"));
    }

    @Test
    public void expenseIsPaidToAPickedSupplier() {
        server.addSuppliers(OWNER, "Acme Shampoo");
        FragmentContainerActivity screen = start("edit_expense", new Expense());
        View form = fragment(screen, "fragment_tag").getView();
        type(form, "amount", "42.5");
        type(form, "category", "Supplies");
        tap(form, "payee");
        waitFor("the suppliers", () -> fragment(screen, "ExpensePayeeListFragment").getView().findViewWithTag("supplier:Acme Shampoo") != null);
        tap(fragment(screen, "ExpensePayeeListFragment").getView(), "supplier:Acme Shampoo");
        View again = fragment(screen, "fragment_tag").getView();
        waitFor("the payee", () -> text(again, "payee_name").equals("Acme Shampoo"));
        assertEquals("42.5", text(again, "amount"));
        type(again, "payment_method", "Check");
        tap(again, "save");
        waitFor("the screen to close", screen::isFinishing);
        Map<String, Object> stored = server.item(OWNER, "expenses", "Acme Shampoo");
        assertEquals(42.5, (Double) stored.get("Amount"), 0);
        assertEquals("Supplies", stored.get("Category"));
        assertEquals("Check", stored.get("PaymentMethod"));
    }

    @Test
    public void giftCardIsStored() {
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.GiftCardsLayout, "fragment_tag").get();
        View form = fragment(screen, "fragment_tag").getView();
        tap(form, "save");
        assertEquals("Please enter the gift card's number.", SettingsJobsTest.message(screen));
        type(form, "number", "GC-1001");
        type(form, "balance", "50");
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(50.0, (Double) server.item(OWNER, "gift_cards", "GC-1001").get("Balance"), 0);
    }

    @Test
    public void packageTotalsItsItemsAndIsReturned() {
        server.addServices(OWNER, "Bath", "Nail Trim");
        ActivityController<FragmentContainerActivity> controller = open(main, main.moreList.getRoot(), ResourceIds.PackagesLayout, "fragment_tag");
        FragmentContainerActivity screen = controller.get();
        waitFor("the services", () -> fragment(screen, "fragment_tag").getView().findViewWithTag("add:Bath") != null);
        tap(fragment(screen, "fragment_tag").getView(), "add:Bath");
        waitFor("the quantity dialog", () -> shows(screen, "package_quantity"));
        type(fragment(screen, "package_quantity").getView(), "quantity", "3");
        tap(fragment(screen, "package_quantity").getView(), "ok");
        waitFor("the recalculated total", () -> text(fragment(screen, "fragment_tag").getView(), "total").equals("75.00"));
        tap(fragment(screen, "fragment_tag").getView(), "add:Nail Trim");
        waitFor("the quantity dialog", () -> shows(screen, "package_quantity"));
        tap(fragment(screen, "package_quantity").getView(), "ok");
        View form = fragment(screen, "fragment_tag").getView();
        waitFor("the total", () -> text(form, "total").equals("100.00"));
        type(form, "name", "Spa Day");
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        DsiPackage returned = shadowOf(screen).getResultIntent().getParcelableExtra("package");
        assertEquals(100.0, returned.total, 0);
        assertEquals(100.0, (Double) server.item(OWNER, "packages", "Spa Day").get("Total"), 0);
    }

    @Test
    public void resourceIsStored() {
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.ResourcesLayout, "fragment_tag").get();
        View form = fragment(screen, "fragment_tag").getView();
        type(form, "name", "Grooming Table 2");
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        assertNotNull(server.item(OWNER, "resources", "Grooming Table 2"));
    }

    /** The time clock screen for the entry, as its host starts it. */
    private static FragmentContainerActivity clock(TimeClockEntry entry) {
        return start("time_clock_entry", entry);
    }

    /** The screen under the tag for the value, as its host starts it. */
    private static FragmentContainerActivity start(String tag, android.os.Parcelable value) {
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("fragment_tag", tag).putExtra("parcel", value)).setup().get();
        waitFor("the screen " + tag, () -> shows(screen, "fragment_tag"));
        return screen;
    }
}

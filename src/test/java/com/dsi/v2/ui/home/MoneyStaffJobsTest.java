/*
 * Robolectric tests of the money and staff screens. Each test opens one FragmentContainerActivity
 * in one of three ways: from a More entry through SettingsJobsTest.open, or from a main-screen
 * control through start or payroll. It then drives the fragments by view tag with AppDriver's tap,
 * type and waitFor. Results are checked on screen and in the fake server's stored items, settings,
 * sent e-mails or sales contacts. Messages are read with SettingsJobsTest.message, which also
 * closes the dialog so that the next tap reaches the form underneath.
 */
package com.dsi.v2.ui.home;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static com.dsi.v2.ui.home.SettingsJobsTest.open;
import static com.dsi.v2.ui.home.SettingsJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.more.ResourceIds;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.packages.DsiPackage;
import com.dsi.v2.ui.reports.ReportJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** The money and staff jobs of FragmentContainerActivity, each from the More entry that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MoneyStaffJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";

    /**
     * The signed-in main screen from the setup; every screen in these tests is started from it.
     */
    private MainActivity main;

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo");
        server.licenseFeatures(OWNER);
        server.grant(OWNER, 18, 102);
        // Everything here is seeded before sign-in, so the first sync already holds it when a test
        // starts.
        server.addServices(OWNER, "Wash");
        main = AppDriver.signIn(OWNER, "solo");
    }

    @Test
    public void employeeLevelsAreAddedAndRenamed() {
        // The level is stored before the screen opens, so the screen must load it from the server.
        server.addLevels(OWNER, "Junior");
        FragmentContainerActivity screen = open(main, main.moreSettings.getRoot(), ResourceIds.MoreSettingsEmployeePriceLevelsLayout, "fragment_tag").get();
        View form = fragment(screen, "fragment_tag").getView();
        // The list fills in later than the screen opens, so the test waits for the stored level
        // before it edits anything.
        waitFor("the stored level", () -> form.findViewWithTag("level:Junior") != null);
        type(form, "name", "Senior");
        tap(form, "save");
        waitFor("the new level", () -> form.findViewWithTag("level:Senior") != null);
        // Tapping an existing level loads it into the form, so the next save renames it instead of
        // adding a new one.
        tap(form, "level:Junior");
        type(form, "name", "Apprentice");
        tap(form, "save");
        waitFor("the renamed level", () -> form.findViewWithTag("level:Apprentice") != null && form.findViewWithTag("level:Junior") == null);
        assertNotNull(server.item(OWNER, "levels", "Senior"));
        assertNotNull(server.item(OWNER, "levels", "Apprentice"));
        // The rename must replace the old level on the server, not add a second item beside it.
        assertNull(server.item(OWNER, "levels", "Junior"));
    }

    @Test
    public void cashDrawerBalanceSumsTheCashPayments() {
        // The two cash payments add up to 20.5 + 4.25 = 24.75; the 60 paid by credit card must be
        // left out of the balance.
        server.addPayment(OWNER, "Cash", 20.5);
        server.addPayment(OWNER, "Cash", 4.25);
        server.addPayment(OWNER, "Credit Card", 60);
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.CashDrawerLayout, "fragment_tag").get();
        View report = fragment(screen, "fragment_tag").getView();
        // The report's load button opens a balance dialog, and the dialog's own load button writes
        // the balance back into the report view.
        tap(report, "load");
        waitFor("the balance dialog", () -> shows(screen, "cash_drawer_balance_dialog"));
        tap(fragment(screen, "cash_drawer_balance_dialog").getView(), "load");
        waitFor("the balance", () -> text(report, "balance").equals("24.75"));
    }

    @Test
    public void timeClockClocksInAndOut() {
        FragmentContainerActivity screen = start("time_clock");
        // Clocking out before clocking in is refused with a message naming the employee.
        tap(fragment(screen, "fragment_tag").getView(), "clock_out");
        assertEquals("Sam Solo is not clocked in.", SettingsJobsTest.message(screen));
        tap(fragment(screen, "fragment_tag").getView(), "clock_in");
        assertTrue(SettingsJobsTest.message(screen).startsWith("Sam Solo has been clocked in at "));
        // Right after clocking in, the server's entry has no ClockOut value yet.
        assertNull(server.item(OWNER, "time_clock", "Sam Solo").get("ClockOut"));

        // A fresh time-clock screen must find the open entry. Clocking out there stores ClockOut
        // and finishes the screen.
        FragmentContainerActivity again = start("time_clock");
        tap(fragment(again, "fragment_tag").getView(), "clock_out");
        String out = SettingsJobsTest.message(again);
        // The message must end with a 12-hour time, such as "9:05 AM.", which the pattern \d+:\d\d
        // [AP]M\. matches.
        assertTrue(out, out.matches("Sam Solo has been clocked out at \\d+:\\d\\d [AP]M\\."));
        assertTrue(again.isFinishing());
        Map<String, Object> stored = server.item(OWNER, "time_clock", "Sam Solo");
        assertNotNull(stored.get("ClockOut"));
    }

    @Test
    public void expenseIsPaidToAPickedSupplier() {
        server.addSuppliers(OWNER, "Acme Shampoo");
        FragmentContainerActivity screen = start("expenses");
        View form = fragment(screen, "fragment_tag").getView();
        type(form, "amount", "42.5");
        type(form, "category", "Supplies");
        // The payee control opens a list fragment, tagged ExpensePayeeListFragment, with one
        // supplier:name row per supplier.
        tap(form, "payee");
        waitFor("the suppliers", () -> fragment(screen, "ExpensePayeeListFragment").getView().findViewWithTag("supplier:Acme Shampoo") != null);
        tap(fragment(screen, "ExpensePayeeListFragment").getView(), "supplier:Acme Shampoo");
        // The form's view is looked up again after the pick. The amount typed before the pick must
        // still be there.
        View again = fragment(screen, "fragment_tag").getView();
        waitFor("the payee", () -> text(again, "payee_name").equals("Acme Shampoo"));
        assertEquals("42.5", text(again, "amount"));
        type(again, "payment_method", "Check");
        tap(again, "save");
        waitFor("the screen to close", screen::isFinishing);
        // The expense is found on the server under the picked payee's name.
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
        // Saving without a number is refused with a message, and the screen stays open for the
        // rest of the test.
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
        // Three Baths give a total of 75.00.
        type(fragment(screen, "package_quantity").getView(), "quantity", "3");
        tap(fragment(screen, "package_quantity").getView(), "ok");
        waitFor("the recalculated total", () -> text(fragment(screen, "fragment_tag").getView(), "total").equals("75.00"));
        waitFor("the services again", () -> fragment(screen, "fragment_tag").getView().findViewWithTag("add:Nail Trim") != null);
        tap(fragment(screen, "fragment_tag").getView(), "add:Nail Trim");
        waitFor("the quantity dialog", () -> shows(screen, "package_quantity"));
        // The Nail Trim line is accepted with the quantity the dialog fills in, and it raises the
        // total from 75.00 to 100.00.
        tap(fragment(screen, "package_quantity").getView(), "ok");
        View form = fragment(screen, "fragment_tag").getView();
        waitFor("the total", () -> text(form, "total").equals("100.00"));
        type(form, "name", "Spa Day");
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        // The finished screen hands back the saved package in its result intent under "package".
        // Its total must match the one stored on the server.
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

    @Test
    public void payrollPaysTheClockedHoursAndTheCommissionOfItsPeriod() throws Exception {
        // The payroll period starts 13 days before today, so only today's clock entry and today's
        // sale fall inside it. The 2020 entry and the 2020 ticket stay out.
        String today = LocalDate.now().toString();
        server.setPayRates(OWNER, "Sam Solo", 15, 10);
        // Today's entry, from 09:00 to 13:30, counts as the 4.5 hours that the export below
        // expects.
        server.addClockEntry(OWNER, "Sam Solo", today + "T09:00:00", today + "T13:30:00");
        server.addClockEntry(OWNER, "Sam Solo", "2020-01-06T09:00:00", "2020-01-06T17:00:00");
        // Today's sale is what gives the 50.0 in sales expected below.
        ReportJobsTest.sell(main, "Wash", "Wash");
        server.addTicket(OWNER, "Sam Solo", 50, "2020-01-06");
        FragmentContainerActivity screen = payroll();
        assertEquals(LocalDate.now().minusDays(13).toString(), text(fragment(screen, "RunPayrollDialogFragment").getView(), "start"));
        View view = run(screen);
        // Pay is 4.5 hours × 15 = 67.5, plus 5.0 commission (10 percent of 50.0), which makes
        // 72.50.
        assertEquals("72.50", text(view, "total"));
        assertEquals(72.5, (Double) server.items(OWNER, "payrolls").get(0).get("Total"), 0);
        tap(view, "export");
        // Export starts an ACTION_SEND whose stream URI names a CSV file. The test reads that file
        // back from the app's external files directory by the URI's last path segment.
        waitFor("the export", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Employee,Hours,Sales,Commission,Pay\nSam Solo,4.5,50.0,5.0,72.5\n",
                Files.readString(new File(screen.getExternalFilesDir(null), file.getLastPathSegment()).toPath()));
        tap(view, "rows");
        waitFor("the rows", () -> view(screen, "row:Sam Solo") != null);
        // A row reads as the name, two spaces and the pay with two decimals.
        assertEquals("Sam Solo  72.50", text(fragment(screen, "fragment_tag").getView(), "row:Sam Solo"));
        tap(fragment(screen, "fragment_tag").getView(), "detail");
        waitFor("the detail", () -> view(screen, "commission:Sam Solo") != null);
        tap(fragment(screen, "fragment_tag").getView(), "commission:Sam Solo");
        // The commission screen must show a title and the commission total of 5.00.
        waitFor("the commission", () -> view(screen, "title") != null && text(fragment(screen, "fragment_tag").getView(), "total").equals("5.00"));
    }

    @Test
    public void theNextPayrollStartsAfterTheLastAndAPeriodIsPaidOnce() {
        // payroll() opens the dialog for the first run, and run() runs it, before the list is
        // opened again.
        FragmentContainerActivity screen = payroll();
        tap(run(screen), "list");
        waitFor("the payroll list", () -> view(screen, "payroll:" + server.items(OWNER, "payrolls").get(0).get("Name")) != null);
        tap(fragment(screen, "payroll_list").getView(), "run");
        waitFor("the next dates", () -> shows(screen, "RunPayrollDialogFragment"));
        View dialog = fragment(screen, "RunPayrollDialogFragment").getView();
        // The next payroll is offered from the day after the previous period ended, which is
        // tomorrow.
        assertEquals(LocalDate.now().plusDays(1).toString(), text(dialog, "start"));
        // Today's date overlaps the payroll just run. The run must be refused with a message
        // naming that payroll, and the server must still hold only one.
        type(dialog, "start", LocalDate.now().toString());
        tap(dialog, "run");
        assertEquals("A payroll already covers " + server.items(OWNER, "payrolls").get(0).get("Name") + ".", SettingsJobsTest.message(screen));
        assertEquals(1, server.items(OWNER, "payrolls").size());
    }

    @Test
    public void suppliersAreAddedRenamedAndDeletedFromTheExpensePayees() {
        server.addSuppliers(OWNER, "Acme Shampoo", "Old Brushes");
        FragmentContainerActivity screen = start("expenses");
        tap(fragment(screen, "fragment_tag").getView(), "payee");
        waitFor("the payees", () -> shows(screen, "ExpensePayeeListFragment"));
        // The suppliers button opens a SuppliersList fragment over the payee list; its rows carry
        // supplier:name and delete:name tags.
        tap(fragment(screen, "ExpensePayeeListFragment").getView(), "suppliers");
        waitFor("the suppliers", () -> shows(screen, "SuppliersList") && view(screen, "supplier:Acme Shampoo") != null);
        View list = fragment(screen, "SuppliersList").getView();
        type(list, "name", "Bark Supplies");
        tap(list, "save");
        waitFor("the new supplier", () -> list.findViewWithTag("supplier:Bark Supplies") != null);
        // Tapping a supplier loads it into the form, so the next save renames it.
        tap(list, "supplier:Acme Shampoo");
        type(list, "name", "Acme Grooming");
        tap(list, "save");
        waitFor("the renamed supplier", () -> list.findViewWithTag("supplier:Acme Grooming") != null);
        tap(list, "delete:Old Brushes");
        waitFor("the deletion", () -> list.findViewWithTag("supplier:Old Brushes") == null);
        // After the add, the rename and the delete, exactly these two names must remain; they are
        // sorted so the comparison does not depend on server order.
        assertEquals(List.of("Acme Grooming", "Bark Supplies"), server.items(OWNER, "suppliers").stream().map(s -> s.get("Name")).sorted().toList());
        // Back returns to the payee list, which must now also show the supplier added on the
        // suppliers screen.
        screen.onBackPressed();
        waitFor("the payees again", () -> shows(screen, "ExpensePayeeListFragment") && view(screen, "supplier:Bark Supplies") != null);
    }

    @Test
    public void campaignIsSentToTheClientsAndListedAsSent() {
        server.addClients(OWNER, "Bob Ray");
        server.addCampaign(OWNER, "Spring", "Spring baths 20% off");
        // Ann is added with her e-mail address on the client form; Bob has none.
        tap(root(main), "clients");
        // AppDriver.follow gives the activity that the given activity started: here the client
        // list, then the client form.
        Activity list = AppDriver.follow(main);
        tap(root(list), "add");
        Activity client = AppDriver.follow(list);
        type(root(client), "first_name", "Ann");
        type(root(client), "last_name", "Lee");
        type(root(client), "email", "ann@lee.example");
        tap(root(client), "save");
        waitFor("the saved client", client::isFinishing);
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.MarketingCampaignsLayout, "fragment_tag").get();
        // Its sent e-mails are loaded first: a late answer would open them over the campaigns.
        waitFor("the sent e-mails loaded", () -> fragment(screen, "fragment_tag").requireArguments().getParcelable("parcel") != null);
        // The campaigns button shows a fragment tagged marketing_campaigns that has one send:name
        // button per campaign.
        tap(fragment(screen, "fragment_tag").getView(), "campaigns");
        waitFor("the campaigns", () -> view(screen, "send:Spring") != null);
        tap(fragment(screen, "marketing_campaigns").getView(), "send:Spring");
        waitFor("the sent e-mails", () -> shows(screen, "sent_email") && view(screen, "email:ann@lee.example") != null);
        assertEquals("ann@lee.example: Spring baths 20% off", text(fragment(screen, "sent_email").getView(), "email:ann@lee.example"));
        // Only the client added through the form has an e-mail address, so exactly one e-mail goes
        // out, recorded with the owner as its prefix.
        assertEquals(List.of(OWNER + ": ann@lee.example: Spring baths 20% off"), server.emailSender.sent());
    }

    @Test
    public void declinedSalesContactAsksNothing() {
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.TextMarketingPromoLayout, "fragment_tag").get();
        tap(fragment(screen, "fragment_tag").getView(), "contact");
        waitFor("the question", () -> shows(screen, "yesno"));
        tap(fragment(screen, "yesno").getView(), "no");
        // Answering no closes the question and must record no sales contact.
        waitFor("the question to close", () -> fragment(screen, "yesno") == null);
        assertTrue(server.salesContacts().isEmpty());
    }

    @Test
    public void cardReaderOfferAsksForCardProcessingFirst() {
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.CreditCardLayout, "fragment_tag").get();
        tap(fragment(screen, "fragment_tag").getView(), "reader");
        // With no card processing set up, the reader offer shows only this message.
        assertEquals("Card readers take cards through CardConnect: set up card processing first.", SettingsJobsTest.message(screen));
    }

    @Test
    public void cardPaymentsTurnOnOnceCardProcessingIsSetUp() {
        FragmentContainerActivity screen = open(main, main.moreList.getRoot(), ResourceIds.CreditCardLayout, "fragment_tag").get();
        tap(fragment(screen, "fragment_tag").getView(), "pay");
        // Card payments are refused while no merchant is set up.
        assertEquals("Card payments need card processing: set it up first.", SettingsJobsTest.message(screen));
        // The fake processor must accept M-1 before the settings save can succeed.
        server.cardConnect.addMerchant("M-1");
        tap(fragment(screen, "fragment_tag").getView(), "set_up");
        waitFor("the card settings", () -> shows(screen, "CCSettings"));
        type(fragment(screen, "CCSettings").getView(), "merchant_id", "M-1");
        tap(fragment(screen, "CCSettings").getView(), "save");
        waitFor("the screen to close", screen::isFinishing);
        // A fresh screen reads the new card settings, so its pay button turns payments on and
        // PaymentEnabled is stored as true.
        FragmentContainerActivity again = open(main, main.moreList.getRoot(), ResourceIds.CreditCardLayout, "fragment_tag").get();
        tap(fragment(again, "fragment_tag").getView(), "pay");
        assertEquals("Card payments are on.", SettingsJobsTest.message(again));
        assertTrue(server.settings(OWNER, "Settings").get("PaymentEnabled").getAsBoolean());
    }

    /** The payroll screen from the main screen's control, its list open and the next payroll's dates asked for. */
    private FragmentContainerActivity payroll() {
        tap(main.getWindow().getDecorView(), "payroll");
        // getNextStartedActivity takes the intent off the main screen's queue, and setup() runs
        // the activity through create, start and resume.
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the payroll", () -> shows(screen, "fragment_tag"));
        tap(fragment(screen, "fragment_tag").getView(), "list");
        waitFor("the payroll list", () -> shows(screen, "payroll_list"));
        tap(fragment(screen, "payroll_list").getView(), "run");
        waitFor("the next dates", () -> shows(screen, "RunPayrollDialogFragment"));
        return screen;
    }

    /** Runs the payroll that the dialog offers; the view of the run. */
    private static View run(FragmentContainerActivity screen) {
        tap(fragment(screen, "RunPayrollDialogFragment").getView(), "run");
        // The wait needs the total view as well as the fragment, so the returned view already
        // shows the run's total.
        waitFor("the payroll", () -> shows(screen, "view_payroll") && view(screen, "total") != null);
        return fragment(screen, "view_payroll").getView();
    }

    /** The view with the tag anywhere on the screen's top-level fragments, or null. */
    private static View view(FragmentContainerActivity screen, String tag) {
        // Only the fragments held directly by the activity's fragment manager are searched, not
        // their child fragments, and the first match in the manager's order is returned.
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments())
            if (shown.getView() != null && shown.getView().findViewWithTag(tag) != null)
                return shown.getView().findViewWithTag(tag);
        return null;
    }

    /** The screen that the main screen's control opens. */
    private FragmentContainerActivity start(String control) {
        tap(main.getWindow().getDecorView(), control);
        // The cast holds only if the control opens a FragmentContainerActivity.
        FragmentContainerActivity screen = (FragmentContainerActivity) AppDriver.follow(main);
        waitFor("the screen of " + control, () -> shows(screen, "fragment_tag"));
        return screen;
    }
}

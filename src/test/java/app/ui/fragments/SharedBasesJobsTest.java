/*
 * Drives the shared dialog and fragment bases against the replacement back end. Before each test
 * it starts the back end with a paid-up owner and opens a TicketHostActivity, and add attaches a
 * small test fragment to that host. TaskScreen and SessionScreen subclass the two bases and append
 * to their hooks lists whenever a base calls them back. The tests compare those lists with the
 * expected order. The feature tests sign in again and check what visibility the licence rule gives
 * to views tagged with feature numbers.
 */
package app.ui.fragments;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.mobile.core.data.api.RequestBuilder;
import app.mobile.core.data.api.ServiceResponse;
import app.prefs.AppDefaults;
import app.sync.ui.ActionDialogTask;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.ui.actiondialogs.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The action dialogs, the two base fragments and the licence rule of FeatureVisibilityDialogFragment. */
@RunWith(RobolectricTestRunner.class)
public class SharedBasesJobsTest extends BackEndTest {

    /**
     * The same address is the account's sign-in name, the key for markSubscribed and the target of
     * licenseFeatures, so all of these must use this one constant.
     */
    private static final String OWNER = "sam@solo.example";

    /**
     * featureViews replaces this host with a new one before signing in, and add always attaches
     * fragments to whichever host this field holds at that moment.
     */
    private TicketHostActivity host;

    /** A screen that runs action-dialog tasks; it notes which hooks ran. */
    public static class TaskScreen extends BaseDialogFragment {
        /**
         * Stays null in the dialog-queue test; the task test sets a new request before each run so
         * that the next task sends that command.
         */
        RequestBuilder request;
        final List<String> hooks = new ArrayList<>();

        /**
         * Each call wraps the request held at that moment, so replacing request between runs
         * changes what the next task sends.
         */
        @Override
        public ActionDialogTask createTask() {
            return new ActionDialogTask(this, request);
        }

        @Override
        public void initViews() {
        }

        @Override
        public void loadData() {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void closeDialogs() {
        }

        /**
         * Returning true allows the retry path; the third run in the task test expects onRetry
         * when the back end cannot be reached.
         */
        @Override
        public boolean shouldRetry() {
            return true;
        }

        @Override
        public void onRetry() {
            hooks.add("retry");
        }

        @Override
        public void onFinished(ServiceResponse result) {
            hooks.add("finished");
        }

        @Override
        public void onSuccess(ServiceResponse result) {
            hooks.add("success");
        }

        @Override
        public void onActionDialogsFinished() {
            hooks.add("dialogs finished");
        }
    }

    /** A screen that holds a database session; it notes which request hooks ran. */
    public static class SessionScreen extends BaseRealmFragment {
        final List<String> hooks = new ArrayList<>();

        @Override
        public void initState() {
        }

        @Override
        public void loadState() {
        }

        @Override
        public void onRequestSuccess(ServiceResponse response) {
            hooks.add("success");
        }

        @Override
        public void onRequestError(ServiceResponse response) {
            hooks.add("error, session invalid " + AppDefaults.isSessionInvalid());
        }
    }

    /**
     * Empties the local database, starts the back end with a subscribed owner and opens the host
     * screen that add attaches to.
     */
    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo");
        host = AppDriver.start(TicketHostActivity.class, null);
    }

    /**
     * commitNow attaches the fragment synchronously, so the base class has set itself up before
     * the test calls into it; every screen shares the tag "screen".
     */
    private <F extends Fragment> F add(F screen) {
        host.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        return screen;
    }

    @Test
    public void aQueueShowsEachActionDialogInOrderAndHandsBackTheAnswers() {
        ActionDialogChoice choice = new ActionDialogChoice();
        choice.setOptions("Call", "Text");
        ActionDialogSalesTotalsAndTax totals = new ActionDialogSalesTotalsAndTax();
        totals.setMessage("Sales $100.00, tax $8.00");
        // Holds twelve dialogs, one of each kind; taps holds, at the same index, the tag of the
        // button pressed on that dialog.
        ArrayList<ActionDialog> queue = new ArrayList<>(Arrays.asList(new ActionDialogOkCancel(), new ActionDialogYesNoCancel(),
                new ActionDialogDateRange(), new ActionDialogDateRangeAndEmployee(), choice, new ActionDialogPrompt(),
                new ActionDialogInformation(), new ActionDialogPrepaidAvailable(), totals, new ActionDialogMembershipPurchased(),
                new ActionDialogGiftCardRedeem(), new ActionDialogError()));
        String[] taps = {"cancel", "no", "ok", "ok", "Text", "ok", "ok", "use", "ok", "ok", "redeem", "ok"};
        List<String> answers = new ArrayList<>();
        for (ActionDialog dialog : queue) {
            // Each listener appends the answer it receives, so the final list shows both the order
            // of the dialogs and the button each one reported.
            dialog.setListener((answered, answer) -> answers.add(answer));
        }
        TaskScreen screen = add(new TaskScreen());
        screen.showDialogQueue(queue);
        for (int i = 0; i < queue.size(); i++) {
            ActionDialog dialog = queue.get(i);
            // The queue is expected to show each dialog under its simple class name plus "Dialog",
            // for example ActionDialogChoiceDialog.
            String tag = dialog.getClass().getSimpleName() + "Dialog";
            waitFor(tag, () -> fragment(host, tag) != null && dialog.getView() != null);
            // This proves that only one dialog is shown at a time, because the next dialog has no
            // view until this one is answered.
            if (i + 1 < queue.size()) {
                assertNull("the next dialog waits", queue.get(i + 1).getView());
            }
            View form = dialog.getView();
            // Fills whichever of these fields the dialog has with "<field> value", so the getValue
            // checks below can tell which field each value came from.
            for (String field : new String[]{"start", "end", "employee", "text", "amount"}) {
                if (form.findViewWithTag(field) != null) {
                    type(form, field, field + " value");
                }
            }
            tap(form, taps[i]);
        }
        // A dialog's answer is the tag of the button that was tapped, including the choice option
        // "Text".
        assertEquals(Arrays.asList(taps), answers);
        assertEquals("end value", queue.get(2).getValue("end"));
        assertEquals("employee value", queue.get(3).getValue("employee"));
        assertEquals("text value", queue.get(5).getValue("text"));
        assertEquals("amount value", queue.get(10).getValue("amount"));
        // No task hook runs here: only the queue-finished hook is recorded while the request is
        // still null.
        assertEquals(Arrays.asList("dialogs finished"), screen.hooks);

        ActionDialogError error = new ActionDialogError();
        error.setTitle("Card declined");
        error.setMessage("Try another card.");
        // The service is expected to show an error as a toast of its title and message joined by
        // ": ".
        Robolectric.setupService(ActionDialogService.class).showError(error);
        assertEquals("Card declined: Try another card.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDialogTaskRunsTheHookThatItsResponseCallsFor() {
        TaskScreen screen = add(new TaskScreen());
        screen.request = new RequestBuilder();
        screen.request.setMethod("get_report_list");
        // First run: the command succeeds, so the expected order is success and then dialogs
        // finished, and the session stays valid.
        runQueue(screen, "success", "dialogs finished");
        assertFalse(AppDefaults.isSessionInvalid());

        // The back end now answers 500 to this command; the expected result is onFinished without
        // onSuccess, plus a toast naming the status and the command.
        server.failCommand("get_report_list");
        runQueue(screen, "finished", "dialogs finished");
        assertEquals("The server answered 500 to get_report_list", ShadowToast.getTextOfLatestToast());

        // With the back end stopped the request cannot connect; the expected hooks are retry, then
        // finished, and afterwards the session is marked invalid.
        server.stop();
        screen.request = new RequestBuilder();
        screen.request.setMethod("get_report_list");
        runQueue(screen, "retry", "finished", "dialogs finished");
        assertTrue(AppDefaults.isSessionInvalid());
    }

    /**
     * Runs one task by showing an empty queue and waits for the final hook. hooks[0] only names
     * the wait in its timeout message, while the whole array is compared in order.
     */
    private static void runQueue(TaskScreen screen, String... hooks) {
        screen.hooks.clear();
        screen.showDialogQueue(new ArrayList<>());
        waitFor(hooks[0], () -> screen.hooks.contains("dialogs finished"));
        assertEquals(Arrays.asList(hooks), screen.hooks);
    }

    @Test
    public void theSharedResponseCallbackMarksTheSessionOrShowsTheError() {
        SessionScreen screen = add(new SessionScreen());
        // With error code 10 the handler is expected to set the invalid-session flag and show no
        // toast, while still calling onRequestSuccess.
        screen.createResponseHandler().onSuccess(new ServiceResponse("", new ServiceResponse.Error(10, "Session ended")));
        assertTrue(AppDefaults.isSessionInvalid());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Another error code is shown as a toast of its message and leaves the flag cleared.
        screen.createResponseHandler().onSuccess(new ServiceResponse("", new ServiceResponse.Error(20, "The ticket is closed.")));
        assertFalse(AppDefaults.isSessionInvalid());
        assertEquals("The ticket is closed.", ShadowToast.getTextOfLatestToast());

        // The flag is set first so the check below proves two things: a failed request reaches
        // onRequestError while the flag is still set, and the flag is cleared afterwards.
        AppDefaults.setSessionInvalid(true);
        screen.createResponseHandler().handle(ServiceResponse.failure(ServiceResponse.SERVER_ERROR, "down"));
        assertFalse(AppDefaults.isSessionInvalid());
        assertEquals(Arrays.asList("success", "success", "error, session invalid true"), screen.hooks);
    }

    @Test
    public void unlicensedFeaturesAreHidden() {
        // Checking the first view is enough, because featureViews already asserts that all five
        // views share its visibility.
        assertEquals(View.GONE, featureViews().getChildAt(0).getVisibility());
    }

    @Test
    public void licensedFeaturesStayInView() {
        // Licensing must be set on the back end before featureViews signs in.
        server.licenseFeatures(OWNER);
        LinearLayout views = featureViews();
        for (int i = 0; i < views.getChildCount(); i++) {
            assertEquals(View.VISIBLE, views.getChildAt(i).getVisibility());
        }
    }

    /** Signs in and lets a feature dialog hide the views tagged with the five features' numbers. */
    private LinearLayout featureViews() {
        // A new host replaces the one from startBackEnd, and the dialog below is added to this
        // host after signing in.
        host = AppDriver.start(TicketHostActivity.class, null);
        AppDriver.signIn(OWNER, "solo");
        FeatureVisibilityDialogFragment dialog = add(new FeatureVisibilityDialogFragment());
        LinearLayout views = new LinearLayout(host);
        // The views are tagged "1" to "5", the strings hideUnlicensedFeatures is given to match.
        for (int feature = 1; feature <= 5; feature++) {
            View view = new View(host);
            view.setTag(String.valueOf(feature));
            views.addView(view);
        }
        dialog.hideUnlicensedFeatures(views);
        // All five views must end with the same visibility as the first, so the callers need to
        // inspect only child 0.
        for (int i = 1; i < views.getChildCount(); i++) {
            assertEquals(views.getChildAt(0).getVisibility(), views.getChildAt(i).getVisibility());
        }
        return views;
    }
}

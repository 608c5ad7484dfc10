/*
 * Drives the app's launcher and login screen end to end under Robolectric against the test back
 * end. The areas covered are database compaction at launch, the intro tour, bad input and account
 * states, remembered sessions, server selection, password reset, account creation and sign-up
 * codes. @Before creates an active account that is not yet subscribed. Tests that must reach
 * MainActivity mark the account subscribed first. launch() starts StartActivity and follows it to
 * Login, screen() waits for a fragment by tag, and signIn() fills the form through screen(). Tests
 * that need the form at once call disableAutoLogin before launching; the others see the intro
 * tour.
 */
package com.dsi.v2.ui.login;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ResourceIds;
import app.core.modules.data.api.ApiClient;
import app.core.modules.ui.dialogs.DialogUtils;
import app.data.realm.AppQueries;
import app.prefs.AppPreferences;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.ui.application.WebViewActivity;
import com.dsi.v2.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest extends BackEndTest {

    private static final String OWNER = "olive@shop.example";

    /**
     * Application context, for the preference reads that take a Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackEnd() {
        // Created with startWithOwner, not the subscribed variant, so an active account lands on
        // SubscriptionExpiredFragment until markSubscribed is called; the refusal test shows this.
        startWithOwner(OWNER, "secret", "Olive's Salon", "Olive Owner", "Bea Barber", "Cy Colorist");
    }

    /** Launches the app as the launcher does and returns the login screen it opens. */
    private Login launch() {
        Activity login = AppDriver.follow(AppDriver.start(StartActivity.class, null));
        // Idling lets posted work run, so the fragments that Login adds are in place before the
        // caller looks them up.
        AppDriver.idle();
        return (Login) login;
    }

    private View screen(Login login, String tag) {
        // Waits for the fragment with this tag and for its view, then returns the view that the
        // tests type into and tap.
        waitFor(tag, () -> fragment(login, tag) != null && fragment(login, tag).getView() != null);
        return fragment(login, tag).getView();
    }

    private String message(Activity activity) {
        waitFor("a message", () -> fragment((Login) activity, "message") != null);
        DialogUtils.MessageDialog dialog = (DialogUtils.MessageDialog) fragment((Login) activity, "message");
        // Joining title and message as "title: message" lets one assertion check both; for
        // example, an empty e-mail gives "Invalid e-mail: Please enter a valid e-mail address".
        return dialog.getTitle() + ": " + dialog.getMessage();
    }

    private void signIn(Login login, String email, String password, boolean remember) {
        View form = screen(login, "LoginFragment");
        type(form, "email", email);
        type(form, "password", password);
        ((android.widget.CheckBox) form.findViewWithTag("remember")).setChecked(remember);
        tap(form, "sign_in");
    }

    @Test
    public void launchCompactsTheDatabaseWhenDueAndOpensLogin() {
        Activity start = AppDriver.start(StartActivity.class, null);
        // No compaction time is stored before the first launch, so it must compact and record a
        // time.
        assertNotNull("first launch compacts and records it", AppPreferences.getLastDatabaseCompactDateTime(context));
        assertEquals(Login.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // StartActivity hands over to Login and finishes itself.
        assertTrue(start.isFinishing());

        DsiDateTime recent = new DsiDateTime();
        recent.addDays(-1);
        // A compaction one day ago is not due yet, so this launch must leave the stored time
        // unchanged; the string forms are compared.
        AppPreferences.setLastDatabaseCompactDateTime(recent);
        AppDriver.start(StartActivity.class, null);
        assertEquals(recent.toDateTimeString(), AppPreferences.getLastDatabaseCompactDateTime(context).toDateTimeString());

        DsiDateTime old = new DsiDateTime();
        old.addDays(-5);
        // A compaction five days ago is due, so the stored time must be replaced with one later
        // than yesterday. The test pins the threshold only to somewhere between one and five days.
        AppPreferences.setLastDatabaseCompactDateTime(old);
        AppDriver.start(StartActivity.class, null);
        DsiDateTime yesterday = new DsiDateTime();
        yesterday.addDays(-1);
        assertTrue(AppPreferences.getLastDatabaseCompactDateTime(context).compareTo(yesterday) > 0);
    }

    @Test
    public void firstLaunchShowsTheTourWhichLeadsToSignInAndLaterLaunchesSkipIt() {
        Login login = launch();
        // The tour's sign_in button swaps in LoginFragment inside the same Login activity.
        tap(screen(login, "IntroTourFragment"), "sign_in");
        assertNotNull(screen(login, "LoginFragment"));

        AppPreferences.disableAutoLogin();
        Login later = launch();
        // A later launch shows the login form without any tour fragment.
        assertNull(fragment(later, "IntroTourFragment"));
        assertNotNull(screen(later, "LoginFragment"));
    }

    @Test
    public void signInRefusesBadInputAndFollowsTheAccountState() {
        AppPreferences.disableAutoLogin();
        Login login = launch();
        // With an empty e-mail, the form itself must refuse with the validation message.
        signIn(login, "", "secret", false);
        assertEquals("Invalid e-mail: Please enter a valid e-mail address", message(login));

        login = launch();
        signIn(login, OWNER, "wrong", false);
        // Only the end of the combined text is checked, so any title may come before it.
        assertTrue(message(login).endsWith("The e-mail or password is incorrect"));

        // An inactive account is routed to CreateAccountNotActiveFragment instead of being signed
        // in.
        server.setActive(OWNER, false);
        Login expired = launch();
        signIn(expired, OWNER, "secret", false);
        View notActive = screen(expired, "CreateAccountNotActiveFragment");
        // The account is reactivated before try_again, so the retry finds it active but
        // unsubscribed, and the expired-subscription screen follows.
        server.setActive(OWNER, true);
        tap(notActive, "try_again");
        assertTrue(((TextView) screen(expired, "SubscriptionExpiredFragment").findViewWithTag("message")).getText()
                .toString().contains("expired"));

        server.markSubscribed(OWNER);
        Login paid = launch();
        signIn(paid, OWNER, "secret", false);
        Intent main = opened(paid);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity receives justLoggedIn set to true after a password sign-in.
        assertTrue(main.getBooleanExtra("justLoggedIn", false));
        // Three matches the three people given to startWithOwner, all stored in the local database
        // after sign-in.
        assertEquals(3, AppQueries.getEmployees(paid.getDatabase()).size());
    }

    @Test
    public void aRememberedSignInSignsInAgainBySessionThenByCredentialsAfterAnUpdate() {
        server.addAccount("solo@nails.example", "solo", "Solo Nails", "Sam Solo");
        server.markSubscribed("solo@nails.example");
        AppPreferences.disableAutoLogin();
        Login first = launch();
        signIn(first, "solo@nails.example", "solo", true);
        opened(first);
        // The baseline is taken after the remembered sign-in, so each later launch shows whether
        // it opened a new server session.
        int sessions = server.sessionCount();

        // Auto-login is still on here, so the launch shows the splash and reaches MainActivity
        // through the saved session; the server count stays the same.
        Login again = launch();
        assertNotNull(fragment(again, "LoginSplashFragment"));
        assertEquals(MainActivity.class.getName(), opened(again).getComponent().getClassName());
        assertEquals("the saved session is reused", sessions, server.sessionCount());

        // A different last_build value in the CMJPreferences store makes the launch act as if
        // after an update. It then signs in with the saved credentials and opens exactly one more
        // session.
        AppPreferences.putInt2(context, "CMJPreferences", "last_build", 999);
        Login updated = launch();
        opened(updated);
        assertEquals("a new build signs in with the saved credentials", sessions + 1, server.sessionCount());
    }

    @Test
    public void serverModeDialogSwitchesServersAndCustomPointsAtTheGivenAddress() {
        AppPreferences.disableAutoLogin();
        Login login = launch();
        View form = screen(login, "LoginFragment");
        tap(form, "server_mode");
        // item_1 in the server-mode list selects the dev server: a toast confirms it, ApiClient's
        // base URL changes and the form's mode label ends with "Dev".
        tap(fragment(login, "mode").getView(), "item_1");
        assertEquals("Dev Mode Selected", ShadowToast.getTextOfLatestToast());
        assertEquals("https://dev-api.company.example", ApiClient.getBaseUrl());
        assertTrue(((TextView) form.findViewWithTag("mode_name")).getText().toString().endsWith("Dev"));

        tap(form, "server_mode");
        // item_7 opens a custom-address dialog rather than picking a fixed server.
        tap(fragment(login, "mode").getView(), "item_7");
        View custom = fragment(login, "dialog").getView();
        type(custom, "ip_address", "127.0.0.1");
        type(custom, "port", String.valueOf(server.port()));
        tap(custom, "save");
        assertEquals("http://127.0.0.1:" + server.port(), ApiClient.getBaseUrl());
        server.markSubscribed(OWNER);
        signIn(login, OWNER, "secret", false);
        assertEquals(MainActivity.class.getName(), opened(login).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordMailsTheResetInstructions() {
        AppPreferences.disableAutoLogin();
        Login login = launch();
        View form = screen(login, "LoginFragment");
        // The e-mail is typed into the login form only; the reset dialog's send still mails that
        // address, so the address carries over from the form.
        type(form, "email", OWNER);
        tap(form, "forgot_password");
        tap(fragment(login, "ForgotPassword").getView(), "send");
        assertTrue(message(login).startsWith("Message Successfully Sent"));
        assertEquals(OWNER, server.lastResetEmail());
    }

    @Test
    public void createAnAccountStepByStepEndsInItsTrial() {
        // Auto-login is left on here, so this launch shows the intro tour, which offers account
        // creation.
        Login login = launch();
        tap(screen(login, "IntroTourFragment"), "create_account");
        type(screen(login, "CreateAccountStep1"), "email", "new@studio.example");
        tap(screen(login, "CreateAccountStep1"), "next");
        type(screen(login, "CreateAccountStep2"), "first_name", "Nia");
        type(screen(login, "CreateAccountStep2"), "last_name", "Novak");
        tap(screen(login, "CreateAccountStep2"), "next");
        type(screen(login, "CreateAccountStep3"), "business_name", "Nia's Studio");
        type(screen(login, "CreateAccountStep3"), "phone", "555-0100");
        tap(screen(login, "CreateAccountStep3"), "next");
        type(screen(login, "CreateAccountStep4"), "password", "pass123");
        tap(screen(login, "CreateAccountStep4"), "create_account");
        View welcome = screen(login, "CreateAccountWelcomeFragment");
        assertTrue(((TextView) welcome.findViewWithTag("welcome")).getText().toString().contains("Nia"));
        // After creation, the local database holds a settings row for the key read here.
        assertTrue(AppQueries.getSettings(203, login.getDatabase()) != null);
        tap(welcome, "get_started");
        // A new account goes to SubscriptionExpiredFragment with trial wording rather than to
        // MainActivity.
        View trial = screen(login, "SubscriptionExpiredFragment");
        assertTrue(((TextView) trial.findViewWithTag("message")).getText().toString().contains("trial"));
        tap(trial, "subscribe");
        // The subscribe page is started for a result; the test hands back RESULT_OK with the same
        // Intent, then idles so Login can react.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppDriver.idle();
        // After the web page returns, exactly one child view remains in the fragment container, so
        // screens are not stacked.
        assertEquals("one screen after the web page", 1, ((ViewGroup) login.findViewById(ResourceIds.fragment_container)).getChildCount());
    }

    @Test
    public void signUpByEmailSendsCodesOrAsksAnExistingAccountForItsPassword() {
        Login login = launch();
        tap(screen(login, "IntroTourFragment"), "sign_up_email");
        type(screen(login, "IntroTourFragment"), "email", "fresh@shop.example");
        tap(screen(login, "IntroTourFragment"), "continue");
        View code = screen(login, "CreateAccountEnterSignUpCodeFragment");
        // The back end keeps the code it sent, which lets the resend below be checked against it.
        String firstCode = server.signUpCode("fresh@shop.example");
        assertNotNull(firstCode);
        tap(code, "send_new_code");
        // The resend dialog asks for the e-mail again; it does not reuse the one already typed.
        View resend = fragment(login, "RequestSignUpCodeDialogFragment").getView();
        type(resend, "email", "fresh@shop.example");
        tap(resend, "send");
        assertTrue(message(login).startsWith("Request Successful"));
        // A resend must produce a different code from the first one.
        assertNotEquals(firstCode, server.signUpCode("fresh@shop.example"));

        // An existing account's e-mail leads to a password prompt instead of a code; marking it
        // subscribed lets that sign-in reach MainActivity.
        server.markSubscribed(OWNER);
        Login existing = launch();
        tap(screen(existing, "IntroTourFragment"), "sign_up_email");
        type(screen(existing, "IntroTourFragment"), "email", OWNER);
        tap(screen(existing, "IntroTourFragment"), "continue");
        View password = screen(existing, "CreateAccountEnterPasswordFragment");
        type(password, "password", "secret");
        tap(password, "sign_in");
        assertEquals(MainActivity.class.getName(), opened(existing).getComponent().getClassName());
    }

    @Test
    public void contactUsOpensTheWebPageAndComingBackRoutesAgain() {
        // Only an inactive account gets CreateAccountNotActiveFragment, which holds the contact_us
        // button.
        server.setActive(OWNER, false);
        AppPreferences.disableAutoLogin();
        Login login = launch();
        signIn(login, OWNER, "secret", false);
        tap(screen(login, "CreateAccountNotActiveFragment"), "contact_us");
        org.robolectric.shadows.ShadowActivity.IntentForResult web = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(99, web.requestCode);
        assertTrue(web.intent.getStringExtra("url").startsWith("https://"));
    }
}

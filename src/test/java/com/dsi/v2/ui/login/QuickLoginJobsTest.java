/*
 * Runs the quick-login screen end to end under Robolectric, after a sign-in where "remember" was
 * ticked. The @Before method builds a subscribed account with three people, fills the login form
 * and ticks "remember". Each test then relaunches through StartActivity. quickLogin() insists that
 * the relaunch leads to QuickLoginActivity and starts that screen with the same Intent. users()
 * waits for the employee list, so tests call it before tapping a cell. The tests cover an
 * employee's password sign-in, a ticket handed over through a recreated screen, avatar editing in
 * edit mode, and logging out.
 */
package com.dsi.v2.ui.login;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.core.ResourceIds;
import app.core.modules.ui.login.ChangeAvatarFragment;
import app.data.realm.AppQueries;
import app.prefs.AppPreferences;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginJobsTest extends BackEndTest {

    /**
     * One account address is used both to create the account on the test back end and to type into
     * the login form.
     */
    private static final String OWNER = "olive@shop.example";

    /** A remembered sign-in to an account with three employees, then a new start of the app. */
    @Before
    public void signInOnceAndStartAgain() {
        startWithSubscribedOwner(OWNER, "secret", "Olive's Salon", "Olive Owner", "Bea Barber", "Cy Colorist");
        // With auto-login off, the launch below stops at the login form, so the form can be filled
        // by hand.
        AppPreferences.disableAutoLogin();
        Login login = (Login) AppDriver.follow(AppDriver.start(StartActivity.class, null));
        View form = fragment(login, "LoginFragment").getView();
        type(form, "email", OWNER);
        type(form, "password", "secret");
        ((CheckBox) form.findViewWithTag("remember")).setChecked(true);
        tap(form, "sign_in");
        // The returned Intent is ignored; setup only needs the sign-in to reach its next screen.
        opened(login);
    }

    /**
     * Each call builds a new QuickLoginActivity, and the avatar test relies on that to check that
     * a change persists across a fresh sign-in screen.
     */
    private static QuickLoginActivity quickLogin() {
        Login login = (Login) AppDriver.follow(AppDriver.start(StartActivity.class, null));
        Intent next = opened(login);
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.start(QuickLoginActivity.class, next);
    }

    private static View users(QuickLoginActivity screen) {
        // The employee cells are found later by tags such as employee_0 inside this fragment's
        // view.
        waitFor("the employee list", () -> fragment(screen, "select_user") != null);
        return fragment(screen, "select_user").getView();
    }

    @Test
    public void theChosenEmployeeSignsInWithTheirPasswordAndReachesTheMainScreen() {
        QuickLoginActivity screen = quickLogin();
        // The stored list maps the first cell, employee_0, to the first entry, and its id is
        // compared after sign-in.
        List<Employee> employees = AppQueries.getEmployees(screen.getDatabase());
        assertEquals("Bea Barber", employees.get(0).getName());
        tap(users(screen), "employee_0");
        // The check covers both the fragment and its view, because the view may not exist yet when
        // the fragment is first found.
        waitFor("the quick sign-in", () -> fragment(screen, "quick_login") != null && fragment(screen, "quick_login").getView() != null);
        View signIn = fragment(screen, "quick_login").getView();
        type(signIn, "password", "secret");
        tap(signIn, "sign_in");
        Intent main = opened(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // findEmployee, given only the database, must return the employee whose cell was tapped,
        // compared by id.
        assertEquals(employees.get(0).getId(), AppQueries.findEmployee(screen.getDatabase()).getId());
        assertFalse(AppPreferences.wasRequiredToLoginToSelectUser());
    }

    @Test
    public void aNotificationsTicketOpensAfterSignInOnARecreatedScreen() {
        Login login = (Login) AppDriver.follow(AppDriver.start(StartActivity.class, null));
        // The ticket extras are added to the Intent the login screen produced, as if it came from
        // a notification.
        Intent next = opened(login).putExtra("ticket_id", 42).putExtra("request_option", 1);
        // The activity is built directly so that recreate() can run before any tap; the extras
        // have to survive the rebuild.
        QuickLoginActivity screen = Robolectric.buildActivity(QuickLoginActivity.class, next).setup().recreate().get();
        tap(users(screen), "employee_0");
        waitFor("the quick sign-in", () -> fragment(screen, "quick_login") != null && fragment(screen, "quick_login").getView() != null);
        type(fragment(screen, "quick_login").getView(), "password", "secret");
        tap(fragment(screen, "quick_login").getView(), "sign_in");
        Intent ticket = opened(screen);
        assertEquals(42, ticket.getIntExtra("ticket_id", 0));
        // The option goes in as request_option but must come out under notification_option, so the
        // screen renames it when it forwards the ticket.
        assertEquals(1, ticket.getIntExtra("notification_option", 0));
    }

    @Test
    public void editModeChangesAnEmployeesAvatar() {
        QuickLoginActivity screen = quickLogin();
        View toolbar = screen.getSupportActionBar().getCustomView();
        // The edit button sits in the action bar's custom view; once pressed, the done button must
        // show, which proves edit mode is on.
        toolbar.findViewById(ResourceIds.QuickLoginEditButton).performClick();
        assertEquals(View.VISIBLE, toolbar.findViewById(ResourceIds.QuickLoginEditDoneButton).getVisibility());
        // In edit mode, tapping an employee opens the change_avatar picker instead of the quick
        // sign-in.
        tap(users(screen), "employee_1");
        View picker = fragment(screen, "change_avatar").getView();
        tap(picker, "avatar_3");
        tap(picker, "save");
        // Position 1 matches the tapped cell employee_1, so its id is looked up by the same index.
        int id = AppQueries.getEmployees(screen.getDatabase()).get(1).getId();
        assertEquals(3, AppQueries.getEmployee(id, screen.getDatabase()).getAvatarId());
        // A fresh quick-login screen must draw the saved avatar as a ColorDrawable in the color
        // that avatarColor gives for choice 3.
        ImageView avatar = (ImageView) users(quickLogin()).findViewWithTag("employee_avatar_1");
        assertEquals("kept through the next sign-in", ChangeAvatarFragment.avatarColor(3), ((ColorDrawable) avatar.getDrawable()).getColor());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToSignIn() {
        QuickLoginActivity screen = quickLogin();
        // The session count is read before logout, so the check below measures a drop of exactly
        // one.
        int sessions = server.sessionCount();
        screen.getSupportActionBar().getCustomView().findViewById(ResourceIds.QuickLoginLogoutButton).performClick();
        assertEquals(Login.class.getName(), opened(screen).getComponent().getClassName());
        assertEquals(sessions - 1, server.sessionCount());
        assertTrue(AppPreferences.getSessionKey().isEmpty());
        assertFalse(AppPreferences.loadLoginCommand().isRemembered());
    }
}

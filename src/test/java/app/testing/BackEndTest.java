package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.data.realm.AppQueries;

import org.junit.After;

import stubs.server.BackEnd;

/**
 * A test that drives the app against the replacement back end: its @Before starts the back end
 * with the owner's account (startWithOwner, or startWithSubscribedOwner to get past the licence
 * rule), which is stopped after each test; plus the small view helpers the tests share.
 */
public abstract class BackEndTest {

    protected BackEnd server;

    /** Empties the local database, starts the back end holding the owner's account and points the app at it. */
    protected void startWithOwner(String email, String password, String businessName, String... employeeNames) {
        AppQueries.clearData(io.realm.Realm.getDefaultInstance());
        server = BackEnd.start();
        new AppDriver(server);
        server.addAccount(email, password, businessName, employeeNames);
    }

    /** As startWithOwner, with the account's subscription paid. */
    protected void startWithSubscribedOwner(String email, String password, String businessName, String... employeeNames) {
        startWithOwner(email, password, businessName, employeeNames);
        server.markSubscribed(email);
    }

    /** The commands still running finish first: a failure that came after the stop would show its notice in the next test. */
    @After
    public void stopBackEnd() {
        awaitCommands();
        server.stop();
    }

    /** Waits until no command runs and the screens took their answers. */
    protected static void awaitCommands() {
        try {
            java.lang.reflect.Field field = app.ui.fragments.HostActivity.class.getDeclaredField("BACKGROUND");
            field.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor background = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
            AppDriver.waitFor("the running commands", () -> background.getActiveCount() == 0);
            AppDriver.idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps each authority's roots in a static cache, which would outlive this test's own file directories. */
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(View root, String tag) {
        return ((TextView) AppDriver.view(root, tag)).getText().toString();
    }

    protected static String text(Activity activity, String tag) {
        return text(root(activity), tag);
    }

    /** Waits for the screen to open another and returns the intent it opened it with. */
    protected static Intent opened(Activity from) {
        AppDriver.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}

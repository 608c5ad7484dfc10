package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.modules.data.api.ApiClient;
import app.prefs.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.BackEnd;

/**
 * Drives the app as a person does: points it at the replacement back end (Custom server mode),
 * starts screens, follows the screens they open, types and taps by the views' tags (scrolling each
 * view into the window first), and waits for background requests.
 */
public class AppDriver {

    public final BackEnd server;

    public AppDriver(BackEnd server) {
        this.server = server;
        AppPreferences.setCustomApiIpAddress("127.0.0.1");
        AppPreferences.setCustomApiPosApiPort(String.valueOf(server.port()));
        ApiClient.setServerMode(ApiClient.CUSTOM_MODE, org.robolectric.RuntimeEnvironment.getApplication());
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the screen that the given one opened last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        try {
            return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread until the condition holds, letting background requests finish. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    public static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void type(View root, String tag, String text) {
        ((TextView) reach(root, tag)).setText(text);
    }

    public static void tap(View root, Object tag) {
        reach(root, tag).performClick();
        idle();
    }

    /**
     * Scrolls the view into its window, as a person does before touching it (again while the screen still changes, and
     * the view that the screen shows by then when it was drawn anew); fails when it stays out of sight.
     */
    private static View reach(View root, Object tag) {
        View[] view = new View[1];
        waitFor(tag + " scrolled into the window", () -> {
            view[0] = view(root, tag);
            view[0].requestRectangleOnScreen(new android.graphics.Rect(0, 0, view[0].getWidth(), view[0].getHeight()), true);
            idle();
            android.graphics.Rect shown = new android.graphics.Rect();
            return view[0] == root.findViewWithTag(tag) && view[0].getGlobalVisibleRect(shown) && shown.height() >= view[0].getHeight();
        });
        return view[0];
    }

    public static View view(View root, Object tag) {
        View view = root.findViewWithTag(tag);
        if (view == null) {
            throw new AssertionError("No view tagged " + tag);
        }
        return view;
    }

    /** Signs in through the login screen and starts the main screen it opens, once its first sync ended. */
    public static com.dsi.v2.ui.home.MainActivity signIn(String email, String password) {
        AppPreferences.disableAutoLogin();
        Activity login = follow(start(com.dsi.v2.ui.login.StartActivity.class, null));
        View form = fragment((FragmentActivity) login, "LoginFragment").getView();
        type(form, "email", email);
        type(form, "password", password);
        tap(form, "sign_in");
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        com.dsi.v2.ui.home.MainActivity main = (com.dsi.v2.ui.home.MainActivity) follow(login);
        waitFor("the end of the first sync", () -> fragment(main, "sync") == null);
        return main;
    }

    /** Waits for the screen to open another and starts that one. */
    public static Activity awaitNext(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }
}

/*
 * Robolectric tests of importing the phone's contacts as clients, run against the back-end stub
 * that BackEndTest supplies. Setup starts the stub with a subscribed, licensed owner and registers
 * the fake Contacts provider under the contacts authority, so the importer's contact query gets
 * two fixed rows. The first test taps import, runs the service that the tap started by hand,
 * follows to the progress screen and waits for the final text before checking what the server
 * stored. The second test makes the activity manager report the upload service as already running,
 * then expects a refusal message and no started service.
 */
package com.dsi.v2.ui.clients.importing;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.ui.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactImportJobsTest extends BackEndTest {

    private static final String OWNER = "kim@clip.example";

    /** The phone's contacts: a display name and a number each. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {"Ann Lee", "5550101"});
            cursor.addRow(new Object[] {"Bo Park", "5550102"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the write and type methods below are
            // never used by the importer in these tests and do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.licenseFeatures(OWNER);
        // Registering under ContactsContract.AUTHORITY sends any content-resolver query on a
        // contacts URI to the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Signs in and opens Import clients from the More screen's settings. */
    private Activity importScreen() {
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        main.findViewById(app.more.ResourceIds.MoreSettingsImportClientsLayout).performClick();
        return AppDriver.follow(main);
    }

    @Test
    public void thePhonesContactsAreUploadedAsClientsWhileTheImportScreenShowsTheProgress() {
        Activity screen = importScreen();
        tap(root(screen), "import");
        // Robolectric only records startService calls and runs nothing, so the recorded intent is
        // taken and the service is created and given onStartCommand (flags 0, start id 1); without
        // this the progress text would never reach its final value.
        Robolectric.buildService(ContactUploadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Activity progress = AppDriver.follow(screen);
        TextView text = root(progress).findViewWithTag("progress");
        // The count 2 comes from the provider's two rows.
        waitFor("the end of the import", () -> text.getText().toString().equals("Import finished: 2 clients added"));
        // The second row's number is expected under the client's Address object as MobilePhone.
        assertEquals("5550102", ((JsonObject) server.client(OWNER, "Bo Park").get("Address")).get("MobilePhone").getAsString());
        assertEquals(2, server.items(OWNER, "clients").size());
    }

    @Test
    public void aSecondImportIsRefusedWhileOneRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), ContactUploadService.class);
        // With this list the app sees the upload service as running, so tapping import must not
        // start a second one.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        Activity screen = importScreen();
        tap(root(screen), "import");
        assertEquals("Import operation already in progress", ((TextView) fragment((androidx.fragment.app.FragmentActivity) screen, "message").getView().findViewWithTag("message")).getText().toString());
        // Null means the tap recorded no startService call at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}

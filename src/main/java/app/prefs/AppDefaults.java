package app.prefs;

import android.content.Context;
import android.content.Intent;

import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.photos.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the app holds in memory about the signed-in account: who is signed in, whether the business
 * keeps pets, the client list's section headers. reset() forgets it all before a new sign-in.
 */
public class AppDefaults {

    private static AppDefaults instance = new AppDefaults();

    private int currentEmployeeId;
    private boolean petsEnabled;
    private ArrayList<DsiListItem> headerItems = new ArrayList<>();

    /** The message of the last sync shown to the user; cleared when sent e-mails are shown. */
    private String lastSyncMessage = "";

    public void setLastSyncMessage(String message) {
        lastSyncMessage = message;
    }

    public static AppDefaults getInstance() {
        return instance;
    }

    public static void reset() {
        instance = new AppDefaults();
    }

    /** Whether the scanner starts by itself while nothing is stored. */
    public static boolean getDefaultAutoStartScanner() {
        return false;
    }

    public int getCurrentEmployeeId() {
        return currentEmployeeId;
    }

    public void setCurrentEmployeeId(int currentEmployeeId) {
        this.currentEmployeeId = currentEmployeeId;
    }

    public static boolean isPetsEnabled() {
        return instance.petsEnabled;
    }

    public void setPetsEnabled(boolean petsEnabled) {
        this.petsEnabled = petsEnabled;
    }

    /** The section headers of the client list, from the first page of the last sync. */
    public static void setHeaderItems(ArrayList<DsiListItem> headerItems) {
        instance.headerItems = headerItems;
    }

    /** Photos kept on this device, by number (for accounts that keep photos locally). */
    private final Map<Integer, Photo> photos = new HashMap<>();

    /** The locally kept photo with that number, or null. */
    public static Photo getPhoto(int photoId) {
        return instance.photos.get(photoId);
    }

    /**
     * Nobody is signed in (no account or employee stored): forgets the session and starts the
     * app over at its first screen, in a new task.
     */
    public static void handleMissingSession() {
        reset();
        Context context = App.getContext();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(start);
        }
    }

    /** Whether the session has ended: no session key is stored (the server ended it, or no sign-in). */
    public static boolean isSessionExpired() {
        return AppUtils.isNullOrEmpty(AppPreferences.getSessionKey());
    }

    /** Whether the last sync failed, so that the local lists hold nothing to show. */
    public static boolean isDataUnavailable() {
        return AppPreferences.isSyncingDisabled(App.getContext());
    }

    /** Whether the texting pictures load as fixed squares (a display setting, off unless set). */
    public static boolean useCenterCrop() {
        return AppPreferences.getBoolean(App.getContext(), "CMJPreferences", "center_crop_images", false);
    }

    /** Whether the screen is a tablet's (the is_tablet resource, true from 600dp wide). */
    public static boolean isTabletLayout() {
        return App.getContext().getResources().getBoolean(app.core.ResourceBooleans.is_tablet);
    }

    // What the quick add dialog keeps while it is used.
    private final java.util.concurrent.atomic.AtomicReference<String> quickAddClientText = new java.util.concurrent.atomic.AtomicReference<>("");
    private final java.util.concurrent.atomic.AtomicReference<String> quickAddPetText = new java.util.concurrent.atomic.AtomicReference<>("");
    private ArrayList<Object> quickAddPets = new ArrayList<>();
    private java.util.List<?> clientWallet = new ArrayList<>();

    public static java.util.concurrent.atomic.AtomicReference<String> getQuickAddClientText() {
        return instance.quickAddClientText;
    }

    public static java.util.concurrent.atomic.AtomicReference<String> getQuickAddPetText() {
        return instance.quickAddPetText;
    }

    public static void setQuickAddPets(ArrayList<Object> pets) {
        instance.quickAddPets = pets;
    }

    /** The name of the client last put on a ticket. */
    public static void setLastClientName(String name) {
        getQuickAddClientText().set(name);
    }

    /** Keeps the pets of the client last returned by a client screen, for the quick add of a pet. */
    public static void setPets(java.util.List<?> pets) {
        instance.quickAddPets = new ArrayList<>(pets);
    }

    /** Keeps the wallet (cards on file) of the client last returned by a client screen. */
    public static void saveClientWallet(java.util.List<?> wallet) {
        instance.clientWallet = wallet;
    }

    public static AppTheme getDialogTheme() {
        return getTheme();
    }

    /** The app's look. */
    public static AppTheme getTheme() {
        return AppTheme.LIGHT;
    }

    /** Whether employees are saved as selected for inspections; no setting of this app turns it on. */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean getSelected() {
        return false;
    }

    /** The usage trackers of the item pickers: there is no analytics service, so they record nothing. */
    public static app.core.ui.screens.products.EventTracker getTracker() {
        return () -> { };
    }

    public static app.core.ui.screens.products.EventTracker getServiceTracker() {
        return getTracker();
    }

    /** Whether the back end said that the session is no longer valid (error code 10). */
    private boolean sessionInvalid;

    public static void setSessionInvalid(boolean invalid) {
        instance.sessionInvalid = invalid;
    }

    public static boolean isSessionInvalid() {
        return instance.sessionInvalid;
    }
}

/*
 * Static helpers that read and write app settings in Android SharedPreferences files, mostly the
 * file named CMJPreferences plus sync-related values in sync_file. Six generic put/get methods
 * open a file through the application context with mode 0 (private to the app) and write with
 * apply(). Most typed getters and setters delegate to them with a fixed key and default. A few
 * methods keep multi-step state: help-dialog flags that switch themselves off, build-number
 * checks, a daily use counter driven by recordRunDate, and stored date text parsed back into
 * DsiDateTime. A value written with apply() is visible to later reads in the same process at once,
 * before it reaches disk.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.login.LoginCommand;
import com.dsi.v2.bll.texting.AmazonAuthenticationResponse;
import com.dsi.v2.bll.tickets.DsiDateTime;

import app.help.HelpDialog;
import app.nodes.ObjectNode;

import java.io.File;
import java.util.ArrayList;

public class AppPreferences {
    /**
     * Resolves the file through the application context, so any Context passed in names the same
     * per-app file. apply() updates the in-memory values immediately and writes to disk in the
     * background, so the call reports no write failure.
     */
    public static void putString(Context context, String prefs_name, String key, String string) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences.Editor edit = applicationContext.getSharedPreferences(prefs_name, 0).edit();
        edit.putString(key, string);
        edit.apply();
    }

    /**
     * Returns def when the key is absent. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public static String getString(Context context, String prefs_name, String key, String def) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext.getSharedPreferences(prefs_name, 0).getString(key, def);
    }

    public static void putInt2(Context context, String prefs_name, String key, int value) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences.Editor edit = applicationContext.getSharedPreferences(prefs_name, 0).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getInt2(Context context, String prefs_name, String key, int def) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext.getSharedPreferences(prefs_name, 0).getInt(key, def);
    }

    public static void putBoolean(Context context, String prefs_name, String key, boolean value) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences.Editor edit = applicationContext.getSharedPreferences(prefs_name, 0).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolean(Context context, String prefs_name, String key, boolean def) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext.getSharedPreferences(prefs_name, 0).getBoolean(key, def);
    }

    /**
     * Returns 0 both when no theme was saved and when 0 was saved, so a caller cannot tell the two
     * apart.
     */
    public static int getTheme(Context context) {
        SharedPreferences sharedPreferences =
                context.getApplicationContext().getSharedPreferences("CMJPreferences", 0);
        if (sharedPreferences.contains("theme"))
            return getInt2(context, "CMJPreferences", "theme", 0);
        return 0;
    }

    public static void setTheme(Context context, int theme) {
        putInt2(context, "CMJPreferences", "theme", theme);
    }

    /**
     * Reads 0 when nothing has been stored yet.
     */
    public static int getTrialDaysRemaining() {
        return getInt2(App.getContext(), "CMJPreferences", "trial_days_remaining", 0);
    }

    public static void setTrialDaysRemaining(int val) {
        putInt2(App.getContext(), "CMJPreferences", "trial_days_remaining", val);
    }

    public static boolean hasImportedContacts(Context context) {
        return getBoolean(context, "CMJPreferences", "has_imported_contacts", false);
    }

    /**
     * Only ever writes true. Within this class the flag goes back to unset only through
     * clearAllPreferences.
     */
    public static void setHasImportedContacts(Context context) {
        putBoolean(context, "CMJPreferences", "has_imported_contacts", true);
    }

    /**
     * Stored in sync_file rather than CMJPreferences, like the other sync settings below.
     */
    public static void setFirstTimeSyncInstall() {
        putBoolean(App.getContext(), "sync_file", "first_time_sync_install", true);
    }

    public static boolean isFirstTimeSyncInstall() {
        return getBoolean(App.getContext(), "sync_file", "first_time_sync_install", false);
    }

    /**
     * True only while autoLogin has never been written. saveLoginCredentials and disableAutoLogin
     * both write it, so after either call this returns false even when the stored value is false.
     */
    public static boolean isAutoLoginUnset(Context context) {
        return !context.getApplicationContext()
                .getSharedPreferences("CMJPreferences", 0)
                .contains("autoLogin");
    }

    public static boolean wasRequiredToLoginToSelectUser() {
        return getBoolean(App.getContext(), "CMJPreferences", "was_required_to_login_to_select_user", false);
    }

    public static void setWasRequiredToLoginToSelectUser(boolean required) {
        putBoolean(App.getContext(), "CMJPreferences", "was_required_to_login_to_select_user", required);
    }

    /**
     * Returns true at most once per key, because a pending flag is cleared as it is read. Nothing
     * is read or written unless the file already exists on disk and its show_help_dialogs master
     * flag is on. Example with two dialogs, A pending and B not: asking for A returns true and
     * clears A. Asking for A again finds no pending flag, turns the master flag off, and every
     * later call returns false at once.
     */
    public static boolean shouldShowHelpDialog(Context context, String file_name, String key) {
        boolean result = false;
        File file = new File(getSharedPrefsPath(context, file_name));
        if (file.exists() && getBoolean(context, file_name, "show_help_dialogs", false)) {
            result = getBoolean(context, file_name, key, false);
            if (!result) {
                // Switch help dialogs off once none of them is pending anymore
                boolean anyPending = false;
                // Scans every HelpDialog key without stopping at the first pending one. A single
                // pending flag keeps the master flag on.
                for (HelpDialog helpDialog : HelpDialog.values()) {
                    if (getBoolean(context, file_name, helpDialog.getDataKey(), false)) {
                        anyPending = true;
                    }
                }
                if (!anyPending)
                    putBoolean(context, file_name, "show_help_dialogs", false);
            } else {
                // The dialog is shown only once
                putBoolean(context, file_name, key, false);
            }
        }
        return result;
    }

    /**
     * Sets the flags up once per file. If the file is not on disk yet, every dialog flag and the
     * master flag become true. If the file exists but has no master flag, all of them become
     * false, so that file shows no dialogs. If the master flag is already present, nothing
     * changes.
     */
    public static void initHelpDialogPrefs(Context context, String prefsName) {
        // The existence check comes before any write, because the writes below create the file and
        // would make the check always true.
        boolean fileExists = new File(getSharedPrefsPath(context, prefsName)).exists();
        SharedPreferences sharedPreferences =
                context.getApplicationContext().getSharedPreferences(prefsName, 0);
        if (fileExists) {
            if (!sharedPreferences.contains("show_help_dialogs")) {
                for (HelpDialog helpDialog : HelpDialog.values()) {
                    putBoolean(context, prefsName, helpDialog.getDataKey(), false);
                }
                putBoolean(context, prefsName, "show_help_dialogs", false);
            }
        } else {
            for (HelpDialog helpDialog : HelpDialog.values()) {
                putBoolean(context, prefsName, helpDialog.getDataKey(), true);
            }
            putBoolean(context, prefsName, "show_help_dialogs", true);
        }
    }

    /**
     * The path is built by hand from the package name. The existence checks in the help-dialog
     * methods depend on it matching where the platform keeps the named file.
     */
    public static String getSharedPrefsPath(Context context, String prefsName) {
        return "/data/data/" + context.getPackageName() + "/shared_prefs/" + prefsName + ".xml";
    }

    /**
     * A missing key or any case-insensitive mismatch counts as a new build. In that case the
     * current build text is saved as a side effect, so a second call in the same build returns
     * false.
     */
    public static boolean isNewInstallBuild(Context context) {
        String buildNumber = AppUtils.getBuildNumberText(context);
        boolean contains = context.getApplicationContext().getSharedPreferences("CMJPreferences", 0).contains("last_install_build_number");
        if (contains && getString(context, "CMJPreferences", "last_install_build_number", "").equalsIgnoreCase(buildNumber)) {
            return false;
        }
        saveInstallBuildNumber(context);
        return true;
    }

    public static void saveInstallBuildNumber(Context context) {
        putString(context, "CMJPreferences", "last_install_build_number", AppUtils.getBuildNumberText(context));
    }

    public static int getAppointmentTabIndex() {
        return getInt2(App.getContext(), "CMJPreferences", "appointment_tab_index", 0);
    }

    public static void setAppointmentTabIndex(int index) {
        putInt2(App.getContext(), "CMJPreferences", "appointment_tab_index", index);
    }

    /**
     * The default is true, so the prompt shows until something stores false.
     */
    public static boolean shouldShowRebookingPrompt() {
        return getBoolean(App.getContext().getApplicationContext(), "CMJPreferences", "show_rebooking_prompt", true);
    }

    public static void setShowRebookingPrompt(boolean show) {
        putBoolean(App.getContext().getApplicationContext(), "CMJPreferences", "show_rebooking_prompt", show);
    }

    public static boolean shouldShowReceiptPrompt() {
        return getBoolean(App.getContext().getApplicationContext(), "CMJPreferences", "show_receipt_prompt", true);
    }

    public static void setShowReceiptPrompt(boolean show) {
        putBoolean(App.getContext().getApplicationContext(), "CMJPreferences", "show_receipt_prompt", show);
    }

    public static void setAutoStartScanner(boolean startScanner) {
        putBoolean(App.getContext().getApplicationContext(), "CMJPreferences", "automatically_start_scanner", startScanner);
    }

    /**
     * When the key was never written, the default comes from AppDefaults rather than a fixed
     * value.
     */
    public static boolean isAutoStartScanner() {
        return getBoolean(App.getContext().getApplicationContext(), "CMJPreferences", "automatically_start_scanner",
                AppDefaults.getDefaultAutoStartScanner());
    }

    /**
     * Falls back to a built-in endpoint when no URL has been stored.
     */
    public static String getAppSyncUrl() {
        return getString(
                App.getContext().getApplicationContext(),
                "CMJPreferences",
                "app_sync_url",
                "https://messagingsync.company.example/graphql");
    }

    public static void setAppSyncUrl(String url) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences", "app_sync_url", url);
    }

    public static void setLiveSearchEnabled(boolean enabled) {
        putBoolean(App.getContext(), "sync_file", "live_search_enabled", enabled);
    }

    /**
     * The default is true, unlike most flags here.
     */
    public static boolean isLiveSearchEnabled() {
        return getBoolean(App.getContext(), "sync_file", "live_search_enabled", true);
    }

    public static int getSyncUniqueDaysFailed() {
        return getInt2(App.getContext(), "sync_file", "sync_unique_days_failed", 0);
    }

    public static void setSyncUniqueDaysFailed(int days) {
        putInt2(App.getContext(), "sync_file", "sync_unique_days_failed", days);
    }

    /**
     * The custom address and port getters below return an empty string when nothing is stored.
     */
    public static void setCustomApiIpAddress(String address) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences",
                "customApiIpAddress", address);
    }

    public static String getCustomApiIpAddress() {
        return getString(App.getContext().getApplicationContext(), "CMJPreferences",
                "customApiIpAddress", "");
    }

    public static void setCustomApiPosApiPort(String port) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences",
                "customApiPosApiPort", port);
    }

    public static String getCustomApiPosApiPort() {
        return getString(App.getContext().getApplicationContext(), "CMJPreferences",
                "customApiPosApiPort", "");
    }

    public static void setCustomApiLiveAccessPort(String port) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences",
                "customApiLiveAccessPort", port);
    }

    public static String getCustomApiLiveAccessPort() {
        return getString(App.getContext().getApplicationContext(), "CMJPreferences",
                "customApiLiveAccessPort", "");
    }

    public static void setPosApiUrl(String url) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences", "posApiUrl", url);
    }

    public static String getPosApiUrl() {
        return getString(App.getContext().getApplicationContext(), "CMJPreferences", "posApiUrl", "");
    }

    public static void setRemoteAccessUrl(String url) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences",
                "remoteAccessUrl", url);
    }

    public static String getRemoteAccessUrl() {
        return getString(App.getContext().getApplicationContext(), "CMJPreferences",
                "remoteAccessUrl", "");
    }

    /**
     * Unlike the other setters, this uses the given context directly, not its application context.
     * It writes the same key that saveLoginCredentials writes and that loadLoginCommand reads with
     * a default of 1.
     */
    public static void setRemoteAccessMode(int mode, Context context) {
        context.getSharedPreferences("CMJPreferences", 0).edit()
                .putInt("remoteAccessMode", mode)
                .apply();
    }

    public static boolean isTextMarketingPromoViewed() {
        return getBoolean(App.getContext(), "CMJPreferences",
                "text_marketing_promo_viewed", false);
    }

    public static void setTextMarketingPromoViewed(boolean viewed) {
        putBoolean(App.getContext().getApplicationContext(), "CMJPreferences",
                "text_marketing_promo_viewed", viewed);
    }

    public static void setStoreCardOnFile(boolean store) {
        putBoolean(App.getContext().getApplicationContext(), "CMJPreferences",
                "store_card_on_file", store);
    }

    public static String getLastBluetoothDeviceName(Context context) {
        return getString(context, "CMJPreferences",
                "last_connect_bluetooth_device_name", "");
    }

    public static void setLastBluetoothDeviceName(Context context, String name) {
        putString(context, "CMJPreferences",
                "last_connect_bluetooth_device_name", name);
    }

    public static String getLastBluetoothDeviceMac(Context context) {
        return getString(context, "CMJPreferences",
                "last_connect_bluetooth_device_mac", "");
    }

    public static void setLastBluetoothDeviceMac(Context context, String mac) {
        putString(context, "CMJPreferences",
                "last_connect_bluetooth_device_mac", mac);
    }

    public static boolean isImportInProgress() {
        return getBoolean(App.getContext().getApplicationContext(), "CMJPreferences",
                "import_in_progress", false);
    }

    public static void setImportInProgress(boolean inProgress) {
        putBoolean(App.getContext().getApplicationContext(), "CMJPreferences",
                "import_in_progress", inProgress);
    }

    public static void setSessionKey(String sessionKey) {
        putString(App.getContext(), "CMJPreferences", "session_key", sessionKey);
    }

    public static String getSessionKey() {
        return getString(App.getContext(), "CMJPreferences", "session_key", "");
    }

    /**
     * An empty stored value counts as missing. A new id is therefore generated only on first use,
     * and again after clearAllPreferences wipes CMJPreferences. Every call in between returns the
     * stored id.
     */
    public static String getInstallationId(Context context) {
        String storedId = getString(context, "CMJPreferences", "dsi_installation_id",
                "");
        if (storedId.length() != 0)
            return storedId;
        // First call: create the id and keep it
        String installationId = AppUtils.newUniqueId();
        putString(context, "CMJPreferences", "dsi_installation_id", installationId);
        return installationId;
    }

    /**
     * A null context falls back to App.getContext(), so callers without a context can still check
     * the flag.
     */
    public static boolean isSyncingDisabled(Context context) {
        if (context == null) {
            return getBoolean(App.getContext(), "sync_file",
                    "syncing_disabled", false);
        }
        return getBoolean(context, "sync_file", "syncing_disabled",
                false);
    }

    public static void setSyncingDisabled(Context context, boolean disabled) {
        putBoolean(context, "sync_file", "syncing_disabled", disabled);
    }

    /**
     * Any exception while parsing the stored text, including the empty default, is printed and
     * turned into a null result. Callers must handle null.
     */
    public static DsiDateTime getLastActivityDateTime() {
        DsiDateTime dsiDateTime = null;
        try {
            return new DsiDateTime(getString(App.getContext(), "CMJPreferences",
                    "last_activity_date_time", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return dsiDateTime;
        }
    }

    /**
     * A null date is stored as an empty string, which the matching getter sends through its
     * parse-failure path.
     */
    public static void setLastActivityDateTime(DsiDateTime dsiDateTime) {
        putString(App.getContext(), "CMJPreferences", "last_activity_date_time",
                dsiDateTime == null ? "" : dsiDateTime.toDateTimeString());
    }

    /**
     * Same parse-or-null pattern as getLastActivityDateTime, read from sync_file.
     */
    public static DsiDateTime getLastFailedFullSyncDateTime() {
        DsiDateTime dsiDateTime = null;
        try {
            return new DsiDateTime(getString(App.getContext(), "sync_file",
                    "last_failed_full_sync_date_time", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return dsiDateTime;
        }
    }

    public static void setLastFailedFullSyncDateTime(DsiDateTime dsiDateTime) {
        putString(App.getContext(), "sync_file", "last_failed_full_sync_date_time",
                dsiDateTime == null ? "" : dsiDateTime.toDateTimeString());
    }

    public static DsiDateTime getFailedSyncDateTime() {
        DsiDateTime dsiDateTime = null;
        try {
            return new DsiDateTime(getString(App.getContext(), "sync_file",
                    "failed_sync_date_time", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return dsiDateTime;
        }
    }

    public static void setFailedSyncDateTime(DsiDateTime dsiDateTime) {
        putString(App.getContext(), "sync_file", "failed_sync_date_time",
                dsiDateTime == null ? "" : dsiDateTime.toDateTimeString());
    }

    /**
     * Reads through the passed context, while its setter uses App.getContext(). Both resolve the
     * same sync_file.
     */
    public static DsiDateTime getLastDatabaseCompactDateTime(Context context) {
        DsiDateTime dsiDateTime = null;
        try {
            return new DsiDateTime(getString(context, "sync_file",
                    "last_database_compact_date_time", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return dsiDateTime;
        }
    }

    /**
     * Requires a non-null argument. Unlike the other date setters, it has no empty-string path for
     * null.
     */
    public static void setLastDatabaseCompactDateTime(DsiDateTime dsiDateTime) {
        putString(App.getContext(), "sync_file",
                "last_database_compact_date_time", dsiDateTime.toDateTimeString());
    }

    /**
     * All five values go through one editor and a single apply(), so they are stored together.
     * loadLoginCommand reads the same keys back.
     */
    public static void saveLoginCredentials(LoginCommand loginCommand) {
        SharedPreferences.Editor edit =
                App.getContext().getSharedPreferences("CMJPreferences", 0).edit();
        edit.putString("email", loginCommand.getEmail());
        edit.putString("encryptedPassword", loginCommand.getEncryptedPassword());
        edit.putInt("remoteAccessMode", loginCommand.getRemoteAccessMode());
        edit.putInt("passwordLength", loginCommand.getPasswordLength());
        edit.putBoolean("autoLogin", loginCommand.isAutoLogin());
        edit.apply();
    }

    /**
     * When nothing is saved, the result has empty email and password, password length 0, remote
     * access mode 1 and autoLogin false.
     */
    public static LoginCommand loadLoginCommand() {
        LoginCommand loginCommand = new LoginCommand();
        SharedPreferences sharedPreferences =
                App.getContext().getSharedPreferences("CMJPreferences", 0);
        loginCommand.setEmail(sharedPreferences.getString("email", ""));
        loginCommand.setEncryptedPassword(sharedPreferences.getString("encryptedPassword", ""));
        loginCommand.setPasswordLength(sharedPreferences.getInt("passwordLength", 0));
        loginCommand.setRemoteAccessMode(sharedPreferences.getInt("remoteAccessMode", 1));
        loginCommand.setAutoLogin(sharedPreferences.getBoolean("autoLogin", false));
        return loginCommand;
    }

    /**
     * A stored 0 means no build was ever saved, and it counts as unchanged. Example: stored 0
     * gives false, and stored 41 with current 42 gives true. The result stays true until
     * saveLastBuild records the current build.
     */
    public static boolean hasBuildChanged(Context context) {
        int lastBuild = getInt2(context, "CMJPreferences", "last_build", 0);
        int currentBuild = AppUtils.getBuildNumber(context);
        return lastBuild == 0 ? false : lastBuild != currentBuild;
    }

    public static void saveLastBuild(Context context) {
        putInt2(context, "CMJPreferences", "last_build", AppUtils.getBuildNumber(context));
    }

    /**
     * Counts distinct calendar days on which this is called. Today's date, with its time cleared,
     * is compared as text with last_run_date. A different text stores today and adds one to
     * unique_days_of_use. Example: last run stored as yesterday and the counter at 2 gives a
     * counter of 3, and isFrequentUser turns true. A second call the same day changes nothing.
     */
    public static void recordRunDate(Context context) {
        SharedPreferences sharedPreferences =
                context.getApplicationContext().getSharedPreferences("CMJPreferences", 0);
        DsiDateTime dsiDateTime = new DsiDateTime();
        dsiDateTime.clearTime();
        boolean contains = sharedPreferences.contains("last_run_date");
        String lastRunDate = "";
        // Because && short-circuits, isNewInstallBuild runs only when last_run_date is missing,
        // and it saves the build number whenever it returns true. If the key is missing but the
        // build is not new, the else branch reads an empty string, so the counter still
        // increments, without a reset.
        if (!contains && isNewInstallBuild(context)) {
            // Fresh install: start counting days of use again
            putString(context, "CMJPreferences", "last_run_date", dsiDateTime.toDateTimeString());
            // The reset must come before the increment below. lastRunDate stays "", so a fresh install
            // ends this call with 1 day of use, not 0.
            resetUniqueDaysOfUse(context);
        } else {
            lastRunDate = getString(context, "CMJPreferences", "last_run_date", "");
        }
        // Both sides come from toDateTimeString() of a time-cleared date, so two calls on the same
        // day produce equal text.
        if (!dsiDateTime.toDateTimeString().equals(lastRunDate)) {
            putString(context, "CMJPreferences", "last_run_date", dsiDateTime.toDateTimeString());
            incrementUniqueDaysOfUse(context);
        }
    }

    public static void resetUniqueDaysOfUse(Context context) {
        putInt2(context, "CMJPreferences", "unique_days_of_use", 0);
    }

    /**
     * A read followed by a write of the read value plus one. Each call on a day recordRunDate has
     * not yet stored adds exactly one.
     */
    public static void incrementUniqueDaysOfUse(Context context) {
        putInt2(context, "CMJPreferences", "unique_days_of_use",
                getInt2(context, "CMJPreferences", "unique_days_of_use", 0) + 1);
    }

    /**
     * The threshold is three distinct days counted by recordRunDate.
     */
    public static boolean isFrequentUser(Context context) {
        return getInt2(context, "CMJPreferences", "unique_days_of_use",
                0) >= 3;
    }

    /**
     * Clears only the autoLogin flag. The stored email and password stay in place.
     */
    public static void disableAutoLogin() {
        SharedPreferences.Editor edit =
                App.getContext().getSharedPreferences("CMJPreferences", 0).edit();
        edit.putBoolean("autoLogin", false);
        edit.apply();
    }

    /**
     * Null is stored as an empty string. isCardConnectSignUpRecent treats that the same as a date
     * that fails to parse.
     */
    public static void setCardConnectSignUpDate(DsiDateTime dsiDateTime) {
        if (dsiDateTime == null) {
            putString(App.getContext(), "CMJPreferences", "card_connect_sign_up_date", "");
        } else {
            putString(App.getContext(), "CMJPreferences", "card_connect_sign_up_date",
                    dsiDateTime.toDateTimeString());
        }
    }

    /** Whether contacts are imported through the import screen rather than the in-app one. */
    public static boolean isContactImportEnabled(Context context) {
        return getBoolean(context, "CMJPreferences", "contact_import_enabled", false);
    }

    /**
     * A sign-up date after the moment thirty days before now counts as recent. An older date is
     * cleared to an empty string, so later calls skip straight to false. Example: 10 days ago
     * gives true, while 31 days ago gives false and clears the date. A parse failure also gives
     * false but leaves the stored text alone.
     */
    public static boolean isCardConnectSignUpRecent(Context context) {
        DsiDateTime dsiDateTime;
        boolean recent = false;
        try {
            dsiDateTime = new DsiDateTime(getString(context, "CMJPreferences",
                    "card_connect_sign_up_date", ""));
        } catch (Exception e) {
            e.printStackTrace();
            dsiDateTime = null;
        }
        if (dsiDateTime != null) {
            DsiDateTime thirtyDaysAgo = new DsiDateTime();
            thirtyDaysAgo.addDays(-30);
            if (dsiDateTime.getDate().after(thirtyDaysAgo.getDate())) {
                recent = true;
            } else {
                setCardConnectSignUpDate(null);
            }
        }
        return recent;
    }

    /**
     * Stores the whole list as one serialized ObjectNode tree under the given key: a container
     * holding a node named key + "_option_list", which holds each item's toNode(key) in list
     * order. A list that AppUtils.isEmptyList judges empty stores an empty string instead.
     * loadSortedTimedItemsList reads it back with the same key.
     */
    public static void saveSortedTimedItemsList(Context context, ArrayList<DsiListItem> list, String key) {
        if (!AppUtils.isEmptyList(list)) {
            ObjectNode objectNode = new ObjectNode("object_list_container");
            ObjectNode listNode = new ObjectNode(key + "_option_list");
            for (int i = 0; i < list.size(); i++) {
                listNode.add(key + "_option_list", list.get(i).toNode(key));
            }
            objectNode.add(key + "_option_list", listNode);
            putString(context, "CMJPreferences", key, objectNode.serialize());
            return;
        }
        putString(context, "CMJPreferences", key, "");
    }

    /**
     * Always reads CMJPreferences through App.getContext(). If DsiListItem.parseList throws, the
     * empty list created first is returned.
     */
    public static ArrayList<DsiListItem> loadSortedTimedItemsList(String key) {
        ArrayList<DsiListItem> arrayList = new ArrayList<>();
        String string = App.getContext().getSharedPreferences("CMJPreferences", 0).getString(key, "");
        try {
            arrayList = DsiListItem.parseList(string, key);
        } catch (Exception e) {
            // An unreadable stored list gives an empty one
        }
        return arrayList;
    }

    public static String getEncryptedPassword(Context context) {
        return getString(context, "CMJPreferences",
                "encryptedPassword", "");
    }

    public static boolean isRequireLoginAfterInactivity() {
        return getBoolean(App.getContext(), "CMJPreferences",
                "require_login_after_inactivity", false);
    }

    public static void setRequireLoginAfterInactivity(boolean required) {
        putBoolean(App.getContext(), "CMJPreferences",
                "require_login_after_inactivity", required);
    }

    public static boolean isRequireLoginAfterTicketCheckout() {
        return getBoolean(App.getContext(), "CMJPreferences",
                "require_login_after_ticket_checkout", false);
    }

    public static void setRequireLoginAfterTicketCheckout(boolean required) {
        putBoolean(App.getContext(), "CMJPreferences",
                "require_login_after_ticket_checkout", required);
    }

    /**
     * Overwrites the three token keys with empty strings rather than removing them, so
     * getAppSyncIdToken returns an empty string either way. Each write is a separate apply().
     */
    public static void clearAmazonTokens(Context context) {
        putString(context, "CMJPreferences", "app_sync_id_token", "");
        putString(context, "CMJPreferences", "app_sync_access_token", "");
        putString(context, "CMJPreferences", "app_sync_refresh_token", "");
    }

    /**
     * Does nothing when the response or its tokens are null, so any earlier tokens stay in place.
     */
    public static void saveAmazonTokens(Context context, AmazonAuthenticationResponse response) {
        if (response != null && response.getTokens() != null) {
            putString(context, "CMJPreferences", "app_sync_id_token",
                    response.getTokens().getIdToken());
            putString(context, "CMJPreferences", "app_sync_access_token",
                    response.getTokens().getAccessToken());
            putString(context, "CMJPreferences", "app_sync_refresh_token",
                    response.getTokens().getRefreshToken());
        }
    }

    public static String getAppSyncIdToken(Context context) {
        return getString(context, "CMJPreferences", "app_sync_id_token",
                "");
    }

    public static void setFirebaseMessagingToken(Context context, String token) {
        putString(context, "CMJPreferences",
                "firebase_messaging_token", token);
    }

    public static String getFirebaseMessagingToken(Context context) {
        return getString(context, "CMJPreferences",
                "firebase_messaging_token", "");
    }

    /**
     * Requires a non-null argument.
     */
    public static void setAppSyncAuthenticationDateTime(DsiDateTime dsiDateTime) {
        putString(App.getContext().getApplicationContext(), "CMJPreferences",
                "app_sync_authentication_date_time", dsiDateTime.toDateTimeString());
    }

    /**
     * Unlike the other date getters, this falls back to the current time. The default text is
     * now's text, and a parse failure returns that same now object, so the result is never null.
     */
    public static DsiDateTime getAppSyncAuthenticationDateTime() {
        DsiDateTime dsiDateTime = new DsiDateTime();
        try {
            return new DsiDateTime(getString(App.getContext(), "CMJPreferences",
                    "app_sync_authentication_date_time", dsiDateTime.toDateTimeString()));
        } catch (Exception e) {
            e.printStackTrace();
            return dsiDateTime;
        }
    }

    public static void setAppInBackground(boolean inBackground) {
        putBoolean(App.getContext(), "CMJPreferences",
                "app_was_in_background", inBackground);
    }

    public static boolean isAppInBackground() {
        return getBoolean(App.getContext(), "CMJPreferences",
                "app_was_in_background", false);
    }

    /**
     * Clears both fixed files. A third file named by prefsName is cleared too, unless prefsName is empty.
     */
    public static void clearAllPreferences(Context context, String prefsName) {
        // Clears everything in CMJPreferences, including the installation id, login fields, build
        // numbers and day counter. After this, getInstallationId makes a new id and
        // isNewInstallBuild returns true.
        SharedPreferences.Editor edit =
                context.getSharedPreferences("CMJPreferences", 0).edit();
        edit.clear().apply();
        context.getSharedPreferences("sync_file", 0)
                .edit()
                .clear()
                .apply();
        if (!AppUtils.isEmptyText(prefsName)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences != null) {
                sharedPreferences.edit().clear().apply();
            }
        }
    }

    /**
     * Read-and-reset. The call returns the stored value, or true if the key was never written,
     * then stores false. Each later call returns false until something writes true again, and
     * nothing in this class writes true.
     */
    public static boolean consumeTwoWayTextOverride() {
        boolean booleanValue = getBoolean(App.getContext(), "CMJPreferences",
                "two_way_text_override_on", true);
        putBoolean(App.getContext(), "CMJPreferences",
                "two_way_text_override_on", false);
        return booleanValue;
    }
}

package app.more.ui.main.more;

import android.content.Context;

import app.prefs.AppPreferences;

import d.a.d0;

/**
 * The business account that is signed in, as kept in the local database (one row, id its primary
 * key): its type, whether it is restricted, and where its photos are kept.
 */
public class MoreViewModel extends d0 {

    private int id;
    private String accountType;
    private boolean restricted;
    private boolean localPhotos;

    /**
     * Whether this object is still valid (the database's validity check, under its obfuscated
     * name). Objects read from the database are copies that stay valid after its handle closes.
     */
    public boolean Id() {
        return true;
    }

    /**
     * Whether photos are kept on this device rather than in the database: the account keeps them
     * locally, or syncing is turned off on this device.
     */
    public boolean usesLocalPhotos(Context context) {
        return localPhotos || AppPreferences.isSyncingDisabled(context);
    }

    /** A restricted account may only read the parts of the app that screens mark read-only. */
    public boolean isRestricted() {
        return restricted;
    }

    /** The type of the account, such as "Remote"; null when unknown. */
    public String getAccountType() {
        return accountType;
    }
}

package app.more.ui.main.more;

import android.content.Context;

import app.prefs.AppPreferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The business account that is signed in, as kept in the local database (one row, id its primary
 * key), as the sign-in answer gives it: its type, customer number, licensed features, whether the
 * business keeps pets, whether it is restricted, and where its photos are kept.
 */
public class MoreViewModel extends RealmObject {

    private int id;
    @Expose
    @SerializedName("AccountType")
    private String accountType;

    private boolean restricted;
    private boolean localPhotos;

    @Expose
    @SerializedName("CustomerId")
    private int customerId;

    @Expose
    @SerializedName("FeatureEnabled")
    private boolean featureEnabled;

    @Expose
    @SerializedName("PetsEnabled")
    private boolean petsEnabled;

    /**
     * Whether this object is still valid (the database's validity check). Objects read from the
     * database are copies that stay valid after its handle closes.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Whether photos are kept on this device rather than in the database: the account keeps them
     * locally, or syncing is turned off on this device.
     */
    public boolean usesLocalPhotos(Context context) {
        return localPhotos || AppPreferences.isSyncingDisabled(context);
    }

    /**
     * Whether the account's data sits on a remote host (account type "Remote"), where every search
     * goes over the network, so the lists don't search while the user types.
     */
    public boolean hasHostAccess(app.ui.fragments.HostActivity host) {
        return "Remote".equals(getAccountType());
    }

    /** A restricted account may only read the parts of the app that screens mark read-only. */
    public boolean isRestricted() {
        return restricted;
    }

    /** The type of the account, such as "Remote"; null when unknown. */
    public String getAccountType() {
        return accountType;
    }

    /** The account's customer number at the company. */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * Whether the account's optional features are on; the More screen shows their entries only
     * then.
     */
    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isPetsEnabled() {
        return petsEnabled;
    }
}

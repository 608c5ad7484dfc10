package app.prefs;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context, with the names the app shows for itself: its name and the domain of
 * its website.
 */
public class AppContext extends ContextWrapper {

    /** The website's domain, as in https://online.<domain>.com. */
    private static final String DOMAIN_NAME = "company";

    public AppContext(Context base) {
        super(base);
    }

    /** The app's label. */
    public String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public String getDomainName() {
        return DOMAIN_NAME;
    }
}

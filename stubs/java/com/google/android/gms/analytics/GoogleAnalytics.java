// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), which no registry that the build reaches serves: the same class and the members the code calls; it records and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * The analytics entry point. This stand-in has no tracker and no network: screen reports are
 * accepted and dropped.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** The one instance of the process. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Reports that the activity stopped (the library's automatic screen tracking); dropped here. */
    public void reportActivityStop(Activity activity) {
    }
}

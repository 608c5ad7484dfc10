package app.prefs;

import android.app.Application;
import android.content.Context;

/**
 * The application object; it gives the static helpers the application context.
 */
public class App extends Application {

    private static App instance;

    public AppContext context;

    /** The account's settings as the settings screens last read them. */
    public com.dsi.v2.bll.settings.Settings settings = new com.dsi.v2.bll.settings.Settings();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = new AppContext(getApplicationContext());
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    /** Readies the app for a screen; the application object already did so when it started. */
    public void init(Context context) {
    }
}

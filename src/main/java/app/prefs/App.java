package app.prefs;

import android.app.Application;
import android.content.Context;

/**
 * The application object; it gives the static helpers the application context.
 */
public class App extends Application {

    private static App instance;

    public AppContext context;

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
}

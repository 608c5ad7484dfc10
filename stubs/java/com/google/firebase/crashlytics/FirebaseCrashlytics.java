// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry that the build reaches serves: the same class and the members the code calls; it prints what it is given and sends nothing.
package com.google.firebase.crashlytics;

/**
 * The crash reporter. This stand-in has no network: a recorded exception goes to the error output.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        System.err.println("Crashlytics stand-in: " + throwable);
    }
}

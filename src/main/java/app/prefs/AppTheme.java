package app.prefs;

/**
 * The app's look; the app has one, the manifest's Theme.AppCompat.Light.DarkActionBar.
 */
public enum AppTheme {

    LIGHT(androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);

    private final int dialogStyle;

    AppTheme(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /** The style resource of dialogs in this look. */
    public int getDialogStyle() {
        return dialogStyle;
    }

    public int getStyleRes() {
        return getDialogStyle();
    }
}

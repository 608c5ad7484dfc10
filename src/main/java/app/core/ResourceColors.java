package app.core;

/**
 * Colours of the shared screens, as aapt numbers them.
 */
public final class ResourceColors {
    public static final int quick_login_toolbar_color = R.color.quick_login_toolbar_color;
    public static final int primary_accent_color = R.color.primary_accent_color;
    public static final int text_color = R.color.text_color;
    public static final int quick_login_status_bar_color = R.color.quick_login_status_bar_color;

    private ResourceColors() {
    }
}

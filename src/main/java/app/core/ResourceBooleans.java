package app.core;

/**
 * Boolean resources that differ by device, as aapt numbers them.
 */
public final class ResourceBooleans {
    public static final int is_tablet = R.bool.is_tablet;

    private ResourceBooleans() {
    }
}

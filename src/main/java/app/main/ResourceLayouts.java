package app.main;

/** Layouts of the service and report screens, as aapt numbers them. */
public final class ResourceLayouts {
    public static final int fragment_base = R.layout.fragment_base;

    private ResourceLayouts() {
    }
}

package app.main;

/** View ids of the service and report screens, as aapt numbers them. */
public final class ResourceIds {
    public static final int fragment_container = R.id.fragment_container;

    private ResourceIds() {
    }
}

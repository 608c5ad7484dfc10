package abbi.io.abbisdk;

/**
 * Colours of the overlays.
 */
public final class Styles {

    /** Black at half opacity, dimming what lies beneath. */
    public static final int OVERLAY_COLOR = 0x80000000;

    private Styles() {
    }
}

/*
 * Gathers colour resource ids from R.color as constants: the quick-login toolbar and status bar,
 * accent and text colours, plain white and black, and a fill and border pair for each zalvano_
 * state.
 */
package app.core;

/**
 * Colours of the shared screens, as aapt numbers them.
 */
public final class ResourceColors {
    /**
     * Values are resource ids, not ARGB colours, so resolve them through Resources or
     * ContextCompat before painting with them.
     */
    public static final int quick_login_toolbar_color = R.color.quick_login_toolbar_color;
    public static final int primary_accent_color = R.color.primary_accent_color;
    public static final int text_color = R.color.text_color;
    public static final int quick_login_status_bar_color = R.color.quick_login_status_bar_color;
    public static final int plain_text = R.color.plain_text;
    public static final int White = R.color.White;
    public static final int Black = R.color.Black;
    /**
     * From here each zalvano_ state has a _color fill and a border constant; the pending pair's
     * border is named zalvano_pending_border.
     */
    public static final int zalvano_pickup_text_color = R.color.zalvano_pickup_text_color;
    public static final int zalvano_pickup_color = R.color.zalvano_pickup_color;
    public static final int zalvano_pickup_border = R.color.zalvano_pickup_border;
    public static final int zalvano_checkedinticket_color = R.color.zalvano_checkedinticket_color;
    public static final int zalvano_checkedinticket_border = R.color.zalvano_checkedinticket_border;
    public static final int zalvano_openticket_color = R.color.zalvano_openticket_color;
    public static final int zalvano_openticket_border = R.color.zalvano_openticket_border;
    public static final int zalvano_pendingticket_color = R.color.zalvano_pendingticket_color;
    public static final int zalvano_pending_border = R.color.zalvano_pending_border;
    public static final int zalvano_timeblock_color = R.color.zalvano_timeblock_color;
    public static final int zalvano_timeblock_border = R.color.zalvano_timeblock_border;
    public static final int zalvano_off_color = R.color.zalvano_off_color;
    public static final int zalvano_off_border = R.color.zalvano_off_border;
    public static final int zalvano_closedticket_color = R.color.zalvano_closedticket_color;
    public static final int zalvano_closedticket_border = R.color.zalvano_closedticket_border;

    /**
     * Keeps the class from being instantiated; it only holds constants.
     */
    private ResourceColors() {
    }
}

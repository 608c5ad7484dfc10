/*
 * Collects view ids from R.id as constants: the fragment containers, the drawer, a list section's
 * two texts, the quick-login toolbar buttons and a working-hours row's start and end times.
 */
package app.core;

/**
 * View ids of the shared screens, as aapt numbers them.
 */
public final class ResourceIds {
    /**
     * These are ids for findViewById or a fragment transaction's container argument, not views.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int detail_fragment_container = R.id.detail_fragment_container;
    public static final int list_item_section_top_text = R.id.list_item_section_top_text;
    public static final int list_item_section_bottom_text = R.id.list_item_section_bottom_text;
    public static final int QuickLoginLogoutButton = R.id.QuickLoginLogoutButton;
    public static final int QuickLoginOptionsButton = R.id.QuickLoginOptionsButton;
    public static final int QuickLoginEditButton = R.id.QuickLoginEditButton;
    public static final int QuickLoginEditDoneButton = R.id.QuickLoginEditDoneButton;
    public static final int EmployeeScheduleWorkingHoursRowStartTime = R.id.EmployeeScheduleWorkingHoursRowStartTime;
    public static final int EmployeeScheduleWorkingHoursRowEndTime = R.id.EmployeeScheduleWorkingHoursRowEndTime;

    private ResourceIds() {
    }
}

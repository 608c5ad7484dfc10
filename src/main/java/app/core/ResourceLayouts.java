/*
 * Names layout resources from R.layout: the base fragment, the ticket list date header, the
 * quick-login toolbar and a working-hours row.
 */
package app.core;

/**
 * Layouts of the shared screens, as aapt numbers them.
 */
public final class ResourceLayouts {
    public static final int fragment_base = R.layout.fragment_base;
    public static final int ticket_list_date_header = R.layout.ticket_list_date_header;
    public static final int quick_login_tool_bar = R.layout.quick_login_tool_bar;
    public static final int employee_schedule_working_hours_row = R.layout.employee_schedule_working_hours_row;

    private ResourceLayouts() {
    }
}

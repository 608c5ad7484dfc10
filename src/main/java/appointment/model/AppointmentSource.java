/*
 * Exposes an appointment's values through getters only, so callers can read it but never change it
 * through this type. Text values, colours and dates alike, are Strings that may be null, while
 * ids, counts and flags are primitives and always have a value.
 */
package appointment.model;

/**
 * An appointment as it arrives to be stored: the values that AppointmentRecord(AppointmentSource)
 * copies, with dates still as server text.
 */
public interface AppointmentSource {
    String getTicketNumber();
    String getBackgroundColor();
    boolean isConfirmed();
    boolean isBusinessOffSchedule();
    boolean isActive();
    String getBorderColor();
    String getTextColor();
    /**
     * Client and employee ids are plain ints, so an implementation must pick some number when no
     * client or employee is set.
     */
    int getClientId();
    String getSubtitle();
    String getContactPhone();
    String getPriceText();
    String getStartTime();
    String getReminder();
    String getTagText();
    String getLocation();
    String getRecurrence();
    String getCustomerName();
    String getCategory();
    int getSortOrder();
    String getResumeDate();
    String getTooltip();
    String getSummary();
    boolean isLocked();
    boolean isVisible();
    int getPriority();
    String getRemarks();
    String getReference();
    String getResourceName();
    String getCreatedDate();
    String getNotes();
    int getDuration();
    /**
     * Start and end come as separate text values beside getStartDate and getStartTime; nothing
     * here checks that they agree.
     */
    String getStartDateTime();
    String getEndDateTime();
    String getModifiedDate();
    String getExpiryDate();
    String getErrorMessage();
    int getEmployeeId();
    String getTitle();
    String getEmployeeName();
    String getClientName();
    String getStatus();
    String getDescription();
    String getStartDate();
    String getLastSyncDate();
}

// In-memory stand-in for the Realm Java database (io.realm), which can't run here: the accessor interface
// that the library generates for the appointment model (appointment.model.AppointmentRecord); the model implements
// each accessor on its own field, and the in-memory store copies the fields themselves.
package io.realm;

import java.util.Date;

/**
 * The field accessors of the stored appointment record, one getter and one setter per field.
 */
public interface appointment_model_AppointmentRecordRealmProxyInterface {
    Date realmGet$createdDate();
    Date realmGet$expiryDate();
    Date realmGet$startDate();
    Date realmGet$startDateTime();
    Date realmGet$endDateTime();
    Date realmGet$resumeDate();
    Date realmGet$lastSyncDate();
    Date realmGet$modifiedDate();
    String realmGet$description();
    String realmGet$contactPhone();
    String realmGet$borderColor();
    String realmGet$textColor();
    String realmGet$startTime();
    String realmGet$status();
    String realmGet$clientName();
    String realmGet$subtitle();
    String realmGet$ticketNumber();
    String realmGet$customerName();
    String realmGet$tooltip();
    String realmGet$reminder();
    String realmGet$title();
    String realmGet$location();
    String realmGet$tagText();
    String realmGet$priceText();
    String realmGet$backgroundColor();
    String realmGet$remarks();
    String realmGet$employeeName();
    String realmGet$resourceName();
    String realmGet$category();
    String realmGet$errorMessage();
    String realmGet$summary();
    String realmGet$recurrence();
    String realmGet$notes();
    String realmGet$reference();
    boolean realmGet$visible();
    boolean realmGet$locked();
    boolean realmGet$businessOffSchedule();
    boolean realmGet$active();
    boolean realmGet$confirmed();
    int realmGet$sortOrder();
    int realmGet$duration();
    int realmGet$clientId();
    int realmGet$employeeId();
    int realmGet$priority();
    void realmSet$resumeDate(Date resumeDate);
    void realmSet$modifiedDate(Date date);
    void realmSet$confirmed(boolean confirmed);
    void realmSet$startTime(String time);
    void realmSet$backgroundColor(String color);
    void realmSet$recurrence(String recurrence);
    void realmSet$location(String location);
    void realmSet$duration(int duration);
    void realmSet$sortOrder(int sortOrder);
    void realmSet$expiryDate(Date date);
    void realmSet$subtitle(String title);
    void realmSet$summary(String summary);
    void realmSet$customerName(String name);
    void realmSet$borderColor(String color);
    void realmSet$lastSyncDate(Date date);
    void realmSet$textColor(String textColor);
    void realmSet$createdDate(Date createdDate);
    void realmSet$description(String description);
    void realmSet$priority(int priority);
    void realmSet$startDateTime(Date dateTime);
    void realmSet$clientName(String clientName);
    void realmSet$resourceName(String name);
    void realmSet$tagText(String tagText);
    void realmSet$tooltip(String tooltip);
    void realmSet$contactPhone(String phone);
    void realmSet$reference(String reference);
    void realmSet$employeeName(String name);
    void realmSet$active(boolean active);
    void realmSet$employeeId(int id);
    void realmSet$status(String status);
    void realmSet$startDate(Date startDate);
    void realmSet$visible(boolean visible);
    void realmSet$ticketNumber(String number);
    void realmSet$title(String title);
    void realmSet$category(String category);
    void realmSet$remarks(String remarks);
    void realmSet$businessOffSchedule(boolean offSchedule);
    void realmSet$errorMessage(String errorMessage);
    void realmSet$reminder(String reminder);
    void realmSet$clientId(int clientId);
    void realmSet$endDateTime(Date endDateTime);
    void realmSet$priceText(String priceText);
    void realmSet$notes(String notes);
    void realmSet$locked(boolean locked);
}

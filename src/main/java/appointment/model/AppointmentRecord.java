/*
 * Holds one appointment as a Realm object with forty-four public fields, filled one at a time
 * through the public setters or all together by copying an AppointmentSource. Every public getter
 * and setter delegates to a realmGet$/realmSet$ method declared further down. On a plain instance
 * those methods read and write the matching field directly, and a subclass that overrides them
 * decides where the values really live. Dates are the only values that change form on the way in:
 * each date setter takes a String and stores the Date that AppUtils.parseDate returns, while its
 * getter hands back that Date.
 */
package appointment.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.appointment_model_AppointmentRecordRealmProxyInterface;
import app.prefs.AppUtils;

import java.util.Date;

/**
 * The model class for appointment
 */
public class AppointmentRecord extends RealmObject implements appointment_model_AppointmentRecordRealmProxyInterface {

	/**
	 * The fields are public, but the class's own accessors reach them only through the
	 * realmGet$/realmSet$ methods, so assigning a field directly skips any subclass override of
	 * those methods.
	 */
	public String backgroundColor;
	public boolean confirmed;
	public boolean businessOffSchedule;
	public boolean active;
	public String borderColor;
	/**
	 * clientId, employeeId, duration, sortOrder and priority are plain ints, and no method in this
	 * class checks their range.
	 */
	public int clientId;
	public String contactPhone;
	public String priceText;
	/**
	 * startDateTime and the seven other Date fields are filled by public setters that accept only
	 * a String and store AppUtils.parseDate of it.
	 */
	public Date startDateTime;
	public String tooltip;
	public String reference;
	public String description;
	public int duration;
	public Date endDateTime;
	public Date lastSyncDate;
	public String errorMessage;
	public Date createdDate;
	public Date expiryDate;
	public int employeeId;
	public String employeeName;
	public String clientName;
	public String status;
	public String title;
	public String textColor;
	/**
	 * Kept as the raw text it was given, unlike startDateTime, which is parsed; the class does
	 * nothing to keep the two consistent.
	 */
	public String startTime;
	public String reminder;
	public String subtitle;
	public String location;
	public String tagText;
	public Date startDate;
	public String category;
	public int sortOrder;
	public Date resumeDate;
	public String summary;
	public Date modifiedDate;
	public String ticketNumber;
	public String customerName;
	public String recurrence;
	public boolean locked;
	public boolean visible;
	public int priority;
	public String remarks;
	public String resourceName;
	public String notes;
	
	/**
	 * Copies all forty-four values from s through the public setters, so each date string passes
	 * through AppUtils.parseDate exactly as a later setter call would. A null s throws
	 * NullPointerException at the first getter call, after super() and the context check have
	 * already run.
	 */
	public AppointmentRecord(AppointmentSource s) {
		super();
		// This check runs before any value is copied, so realm$injectObjectContext never sees the copied fields. Whether
		// it runs depends only on the runtime type of this object.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
        // No setter in this list reads another field, so on this class their order does not affect
        // the result; the source's date getters must yield Strings, the only type the date setters
        // accept.
        setTicketNumber(s.getTicketNumber());
        setBackgroundColor(s.getBackgroundColor());
        setConfirmed(s.isConfirmed());
        setBusinessOffSchedule(s.isBusinessOffSchedule());
        setActive(s.isActive());
        setBorderColor(s.getBorderColor());
        setTextColor(s.getTextColor());
        setClientId(s.getClientId());
        setSubtitle(s.getSubtitle());
        setContactPhone(s.getContactPhone());
        setPriceText(s.getPriceText());
        setStartTime(s.getStartTime());
        setReminder(s.getReminder());
        setTagText(s.getTagText());
        setLocation(s.getLocation());
        setRecurrence(s.getRecurrence());
        setCustomerName(s.getCustomerName());
        setCategory(s.getCategory());
        setSortOrder(s.getSortOrder());
        setResumeDate(s.getResumeDate());
        setTooltip(s.getTooltip());
        setSummary(s.getSummary());
        setLocked(s.isLocked());
        setVisible(s.isVisible());
        setPriority(s.getPriority());
        setRemarks(s.getRemarks());
        setReference(s.getReference());
        setResourceName(s.getResourceName());
        setCreatedDate(s.getCreatedDate());
        setNotes(s.getNotes());
        // duration is copied as given rather than computed from the start and end times parsed
        // just below.
        setDuration(s.getDuration());
        setStartDateTime(s.getStartDateTime());
        setEndDateTime(s.getEndDateTime());
        setModifiedDate(s.getModifiedDate());
        setExpiryDate(s.getExpiryDate());
        setErrorMessage(s.getErrorMessage());
        setEmployeeId(s.getEmployeeId());
        setTitle(s.getTitle());
        setEmployeeName(s.getEmployeeName());
        setClientName(s.getClientName());
        setStatus(s.getStatus());
        setDescription(s.getDescription());
        setStartDate(s.getStartDate());
        setLastSyncDate(s.getLastSyncDate());
    }
	
	/**
	 * Leaves every field at its Java default: null for strings and dates, 0 for ints, false for
	 * booleans. It runs the same realm$injectObjectContext check as the copying constructor.
	 */
	public AppointmentRecord() {
        // Realm requires a public no-argument constructor on model classes, and this one supplies
        // it.
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
	public boolean isBusinessOffSchedule() {
		return realmGet$businessOffSchedule();
	}
	public boolean isVisible() {
		return realmGet$visible();
	}
	public void setStatus(String status) {
		realmSet$status(status);
	}
	/**
	 * resourceName, employeeName, clientName and customerName are four independent strings;
	 * setting one never fills another.
	 */
	public void setResourceName(String name) {
		realmSet$resourceName(name);
	}
	public void setEmployeeName(String name) {
		realmSet$employeeName(name);
	}
	public void setConfirmed(boolean b) {
		realmSet$confirmed(b);
	}
	public void setClientName(String name) {
		realmSet$clientName(name);
	}
	public void setTitle(String title) {
		realmSet$title(title);
	}
	/**
	 * The string is parsed before storing, so getStartDate returns the parsed Date rather than
	 * this text, and whatever AppUtils.parseDate yields for a null or unreadable string is stored
	 * as is.
	 */
	public void setStartDate(String date) {
		realmSet$startDate(AppUtils.parseDate(date));
	}
	/**
	 * Stored without parsing, so getStartTime gives back exactly the string passed here.
	 */
	public void setStartTime(String time) {
		realmSet$startTime(time);
	}
	/**
	 * Returns status as free text; nothing in this class limits it to a fixed set of values.
	 */
	public String getStatus() {
		return realmGet$status();
	}
	public void setReminder(String time) {
		realmSet$reminder(time);
	}
	public String getResourceName() {
		return realmGet$resourceName();
	}
	/**
	 * Writes subtitle only; the title field is set separately by setTitle.
	 */
	public void setSubtitle(String title) {
		realmSet$subtitle(title);
	}
	public String getEmployeeName() {
		return realmGet$employeeName();
	}
	public void setLocation(String location) {
		realmSet$location(location);
	}
	public String getClientName() {
		return realmGet$clientName();
	}
	public void setTagText(String tag) {
		realmSet$tagText(tag);
	}
	public String getTitle() {
		return realmGet$title();
	}
	/**
	 * The border, background and text colour strings are stored exactly as given, with no format
	 * check.
	 */
	public void setBorderColor(String color) {
		realmSet$borderColor(color);
	}
	public Date getStartDate() {
		return realmGet$startDate();
	}
	public void setContactPhone(String phone) {
		realmSet$contactPhone(phone);
	}
	public String getStartTime() {
		return realmGet$startTime();
	}
	public void setClientId(int id) {
		realmSet$clientId(id);
	}
	public String getReminder() {
		return realmGet$reminder();
	}
	public void setTextColor(String color) {
		realmSet$textColor(color);
	}
	public String getSubtitle() {
		return realmGet$subtitle();
	}
	public void setRecurrence(String recurrence) {
		realmSet$recurrence(recurrence);
	}
	public String getLocation() {
		return realmGet$location();
	}
	/**
	 * Price is kept as a String, so no numeric parsing happens here.
	 */
	public void setPriceText(String price) {
		realmSet$priceText(price);
	}
	public String getTagText() {
		return realmGet$tagText();
	}
	public void setCustomerName(String name) {
		realmSet$customerName(name);
	}
	public String getBorderColor() {
		return realmGet$borderColor();
	}
	public void setBackgroundColor(String color) {
		realmSet$backgroundColor(color);
	}
	public String getContactPhone() {
		return realmGet$contactPhone();
	}
	public void setActive(boolean b) {
		realmSet$active(b);
	}
	public int getClientId() {
		return realmGet$clientId();
	}
	public void setCategory(String category) {
		realmSet$category(category);
	}
	public String getTextColor() {
		return realmGet$textColor();
	}
	public void setLocked(boolean b) {
		realmSet$locked(b);
	}
	public String getRecurrence() {
		return realmGet$recurrence();
	}
	public void setBusinessOffSchedule(boolean b) {
		realmSet$businessOffSchedule(b);
	}
	public String getPriceText() {
		return realmGet$priceText();
	}
	public void setSortOrder(int order) {
		realmSet$sortOrder(order);
	}
	public String getCustomerName() {
		return realmGet$customerName();
	}
	/**
	 * Same String-to-Date conversion as setStartDate, with the result passed to
	 * realmSet$resumeDate.
	 */
	public void setResumeDate(String date) {
		realmSet$resumeDate(AppUtils.parseDate(date));
	}
	public String getBackgroundColor() {
		return realmGet$backgroundColor();
	}
	public void setTooltip(String text) {
		realmSet$tooltip(text);
	}
	public String getCategory() {
		return realmGet$category();
	}
	/**
	 * visible, locked, active and confirmed are independent flags; setting one never changes
	 * another.
	 */
	public void setVisible(boolean b) {
		realmSet$visible(b);
	}
	public int getSortOrder() {
		return realmGet$sortOrder();
	}
	public void setSummary(String summary) {
		realmSet$summary(summary);
	}
	public Date getResumeDate() {
		return realmGet$resumeDate();
	}
	public void setReference(String reference) {
		realmSet$reference(reference);
	}
	public String getTooltip() {
		return realmGet$tooltip();
	}
	/**
	 * priority accepts any int; this class attaches no meaning or ordering to its values.
	 */
	public void setPriority(int priority) {
		realmSet$priority(priority);
	}
	public String getSummary() {
		return realmGet$summary();
	}
	public void setRemarks(String remarks) {
		realmSet$remarks(remarks);
	}
	public String getReference() {
		return realmGet$reference();
	}
	public void setLastSyncDate(String date) {
		realmSet$lastSyncDate(AppUtils.parseDate(date));
	}
	public int getPriority() {
		return realmGet$priority();
	}
	/**
	 * Like every date setter, this stores only the parsed result, so the original string is not
	 * kept anywhere in the record.
	 */
	public void setCreatedDate(String date) {
		realmSet$createdDate(AppUtils.parseDate(date));
	}
	public String getRemarks() {
		return realmGet$remarks();
	}
	public void setNotes(String notes) {
		realmSet$notes(notes);
	}
	public Date getLastSyncDate() {
		return realmGet$lastSyncDate();
	}
	public void setDescription(String description) {
		realmSet$description(description);
	}
	public Date getCreatedDate() {
		return realmGet$createdDate();
	}
	/**
	 * expiryDate is stored without being compared to any other date in the record.
	 */
	public void setExpiryDate(String date) {
		realmSet$expiryDate(AppUtils.parseDate(date));
	}
	public String getNotes() {
		return realmGet$notes();
	}
	public void setTicketNumber(String number) {
		realmSet$ticketNumber(number);
	}
	public String getDescription() {
		return realmGet$description();
	}
	/**
	 * Takes the length as an int with no unit or bound enforced here, and it is not checked
	 * against startDateTime or endDateTime.
	 */
	public void setDuration(int duration) {
		realmSet$duration(duration);
	}
	public Date getExpiryDate() {
		return realmGet$expiryDate();
	}
	/**
	 * Parses the start on its own; neither this setter nor setEndDateTime looks at the other time
	 * or at duration.
	 */
	public void setStartDateTime(String date) {
		realmSet$startDateTime(AppUtils.parseDate(date));
	}
	public String getTicketNumber() {
		return realmGet$ticketNumber();
	}
	public void setErrorMessage(String errorMessage) {
		realmSet$errorMessage(errorMessage);
	}
	public int getDuration() {
		return realmGet$duration();
	}
	public void setEndDateTime(String date) {
		realmSet$endDateTime(AppUtils.parseDate(date));
	}
	public Date getStartDateTime() {
		return realmGet$startDateTime();
	}
	/**
	 * modifiedDate changes only when a caller passes a string here or through the copying
	 * constructor; no other setter updates it.
	 */
	public void setModifiedDate(String date) {
		realmSet$modifiedDate(AppUtils.parseDate(date));
	}
	public String getErrorMessage() {
		return realmGet$errorMessage();
	}
	public void setEmployeeId(int id) {
		realmSet$employeeId(id);
	}
	public Date getEndDateTime() {
		return realmGet$endDateTime();
	}
	public Date getModifiedDate() {
		return realmGet$modifiedDate();
	}
	public int getEmployeeId() {
		return realmGet$employeeId();
	}
	/**
	 * isConfirmed, isActive and isLocked read through realmGet$ like every other getter, so an
	 * override in a subclass changes what they return.
	 */
	public boolean isConfirmed() {
		return realmGet$confirmed();
	}
	public boolean isActive() {
		return realmGet$active();
	}
	public boolean isLocked() {
		return realmGet$locked();
	}
	/**
	 * Each realmSet$/realmGet$ method from here down overrides the generated proxy interface and
	 * touches only its own field, with no parsing or checks; within this class the public
	 * accessors are their only callers.
	 */
	@Override
	public void realmSet$resumeDate(Date resumeDate) {
		// Receives a Date, unlike setResumeDate, which parses a String and passes the result here.
		this.resumeDate = resumeDate;
	}
	@Override
	public void realmSet$modifiedDate(Date date) {
		this.modifiedDate = date;
	}
	@Override
	public void realmSet$confirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	@Override
	public int realmGet$sortOrder() {
		return this.sortOrder;
	}
	@Override
	public void realmSet$startTime(String time) {
		this.startTime = time;
	}
	@Override
	public String realmGet$description() {
		return this.description;
	}
	@Override
	public boolean realmGet$visible() {
		return this.visible;
	}
	@Override
	public void realmSet$backgroundColor(String color) {
		this.backgroundColor = color;
	}
	@Override
	public void realmSet$recurrence(String recurrence) {
		this.recurrence = recurrence;
	}
	@Override
	public void realmSet$location(String location) {
		this.location = location;
	}
	@Override
	public String realmGet$contactPhone() {
		return this.contactPhone;
	}
	@Override
	public void realmSet$duration(int duration) {
		this.duration = duration;
	}
	@Override
	public void realmSet$sortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	@Override
	public boolean realmGet$locked() {
		return this.locked;
	}
	/**
	 * Stores the Date that setExpiryDate produced from its string argument.
	 */
	@Override
	public void realmSet$expiryDate(Date date) {
		this.expiryDate = date;
	}
	@Override
	public void realmSet$subtitle(String title) {
		this.subtitle = title;
	}
	@Override
	public Date realmGet$createdDate() {
		return this.createdDate;
	}
	@Override
	public String realmGet$borderColor() {
		return this.borderColor;
	}
	@Override
	public void realmSet$summary(String summary) {
		this.summary = summary;
	}
	@Override
	public boolean realmGet$businessOffSchedule() {
		return this.businessOffSchedule;
	}
	@Override
	public int realmGet$duration() {
		return this.duration;
	}
	@Override
	public String realmGet$textColor() {
		return this.textColor;
	}
	@Override
	public void realmSet$customerName(String name) {
		this.customerName = name;
	}
	@Override
	public void realmSet$borderColor(String color) {
		this.borderColor = color;
	}
	@Override
	public String realmGet$startTime() {
		return this.startTime;
	}
	@Override
	public void realmSet$lastSyncDate(Date date) {
		this.lastSyncDate = date;
	}
	@Override
	public void realmSet$textColor(String textColor) {
		this.textColor = textColor;
	}
	@Override
	public String realmGet$status() {
		return this.status;
	}
	/**
	 * createdDate holds only what the caller supplies; nothing here stamps the current time.
	 */
	@Override
	public void realmSet$createdDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	@Override
	public Date realmGet$expiryDate() {
		return this.expiryDate;
	}
	@Override
	public String realmGet$clientName() {
		return this.clientName;
	}
	@Override
	public String realmGet$subtitle() {
		return this.subtitle;
	}
	@Override
	public void realmSet$description(String description) {
		this.description = description;
	}
	@Override
	public boolean realmGet$active() {
		return this.active;
	}
	@Override
	public String realmGet$ticketNumber() {
		return this.ticketNumber;
	}
	@Override
	public Date realmGet$startDate() {
		return this.startDate;
	}
	@Override
	public String realmGet$customerName() {
		return this.customerName;
	}
	@Override
	public Date realmGet$startDateTime() {
		return this.startDateTime;
	}
	@Override
	public void realmSet$priority(int priority) {
		this.priority = priority;
	}
	@Override
	public Date realmGet$endDateTime() {
		return this.endDateTime;
	}
	/**
	 * The only path in this class by which setStartDateTime's parsed Date reaches the field.
	 */
	@Override
	public void realmSet$startDateTime(Date dateTime) {
		this.startDateTime = dateTime;
	}
	@Override
	public String realmGet$tooltip() {
		return this.tooltip;
	}
	@Override
	public void realmSet$clientName(String clientName) {
		this.clientName = clientName;
	}
	@Override
	public void realmSet$resourceName(String name) {
		this.resourceName = name;
	}
	@Override
	public void realmSet$tagText(String tagText) {
		this.tagText = tagText;
	}
	@Override
	public void realmSet$tooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	@Override
	public void realmSet$contactPhone(String phone) {
		this.contactPhone = phone;
	}
	@Override
	public void realmSet$reference(String reference) {
		this.reference = reference;
	}
	@Override
	public void realmSet$employeeName(String name) {
		this.employeeName = name;
	}
	@Override
	public int realmGet$clientId() {
		return this.clientId;
	}
	@Override
	public void realmSet$active(boolean active) {
		this.active = active;
	}
	@Override
	public String realmGet$reminder() {
		return this.reminder;
	}
	@Override
	public void realmSet$employeeId(int id) {
		this.employeeId = id;
	}
	@Override
	public int realmGet$employeeId() {
		return this.employeeId;
	}
	@Override
	public void realmSet$status(String status) {
		this.status = status;
	}
	/**
	 * Receives the Date that setStartDate parsed; startDate and startDateTime are separate fields
	 * filled by separate setters.
	 */
	@Override
	public void realmSet$startDate(Date startDate) {
		this.startDate = startDate;
	}
	@Override
	public void realmSet$visible(boolean visible) {
		this.visible = visible;
	}
	@Override
	public void realmSet$ticketNumber(String number) {
		this.ticketNumber = number;
	}
	@Override
	public String realmGet$title() {
		return this.title;
	}
	@Override
	public boolean realmGet$confirmed() {
		return this.confirmed;
	}
	@Override
	public Date realmGet$resumeDate() {
		return this.resumeDate;
	}
	@Override
	public void realmSet$title(String title) {
		this.title = title;
	}
	@Override
	public String realmGet$location() {
		return this.location;
	}
	@Override
	public String realmGet$tagText() {
		return this.tagText;
	}
	@Override
	public String realmGet$priceText() {
		return this.priceText;
	}
	@Override
	public String realmGet$backgroundColor() {
		return this.backgroundColor;
	}
	@Override
	public int realmGet$priority() {
		return this.priority;
	}
	@Override
	public String realmGet$remarks() {
		return this.remarks;
	}
	@Override
	public String realmGet$employeeName() {
		return this.employeeName;
	}
	@Override
	public String realmGet$resourceName() {
		return this.resourceName;
	}
	@Override
	public void realmSet$category(String category) {
		this.category = category;
	}
	@Override
	public void realmSet$remarks(String remarks) {
		this.remarks = remarks;
	}
	@Override
	public Date realmGet$lastSyncDate() {
		return this.lastSyncDate;
	}
	@Override
	public void realmSet$businessOffSchedule(boolean offSchedule) {
		this.businessOffSchedule = offSchedule;
	}
	@Override
	public String realmGet$category() {
		return this.category;
	}
	@Override
	public void realmSet$errorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	@Override
	public void realmSet$reminder(String reminder) {
		this.reminder = reminder;
	}
	/**
	 * clientId is stored independently of clientName, and nothing ties the id to the name.
	 */
	@Override
	public void realmSet$clientId(int clientId) {
		this.clientId = clientId;
	}
	@Override
	public void realmSet$endDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}
	@Override
	public String realmGet$errorMessage() {
		return this.errorMessage;
	}
	@Override
	public void realmSet$priceText(String priceText) {
		this.priceText = priceText;
	}
	@Override
	public String realmGet$summary() {
		return this.summary;
	}
	/**
	 * notes and remarks are separate string fields with their own accessor pairs; setting one
	 * leaves the other unchanged.
	 */
	@Override
	public void realmSet$notes(String notes) {
		this.notes = notes;
	}
	@Override
	public void realmSet$locked(boolean locked) {
		this.locked = locked;
	}
	@Override
	public Date realmGet$modifiedDate() {
		return this.modifiedDate;
	}
	@Override
	public String realmGet$recurrence() {
		return this.recurrence;
	}
	@Override
	public String realmGet$notes() {
		return this.notes;
	}
	/**
	 * Returns the reference string unchanged; on a plain instance it is null until a value is set.
	 */
	@Override
	public String realmGet$reference() {
		return this.reference;
	}

}

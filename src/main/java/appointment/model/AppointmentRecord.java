package appointment.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import d.a.t0;
import app.prefs.AppUtils;

import java.util.Date;

/**
 * The model class for appointment
 */
public class AppointmentRecord extends RealmObject implements t0 {

	/**
	 * Every field is public, and the one-field overrides at the bottom read and write these
	 * fields. Code that assigns them directly skips the string-to-date parsing done by the public
	 * date setters.
	 */
	public String backgroundColor;
	public boolean confirmed;
	public boolean businessOffSchedule;
	public boolean active;
	public String borderColor;
	public int clientId;
	public String contactPhone;
	public String priceText;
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
	 * Copies every value from s through the public setters. s must not be null, or the first
	 * getter call throws NullPointerException. Date values arrive from s as strings and are parsed
	 * here, one field at a time.
	 */
	public AppointmentRecord(AppointmentSource s) {
		super();
		// This check runs before any value is copied, so realm$injectObjectContext never sees the copied fields. Whether
		// it runs depends only on the runtime type of this object.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
        // In this class each setter writes only its own field, so the order of these calls carries
        // no dependency. A subclass override of a setter would see only the fields copied before
        // it.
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
        // setResumeDate takes a String, so s.getResumeDate() must yield one. The same holds for
        // the created, start, end, modified, expiry, start-date and last-sync copies below.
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
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
	/**
	 * The public getters and setters never touch fields directly. They go through the overrides
	 * further down, so an override of one of those methods in a subclass changes both paths.
	 */
	public boolean isBusinessOffSchedule() {
		return J8();
	}
	public boolean isVisible() {
		return C3();
	}
	public void setStatus(String status) {
		g7(status);
	}
	public void setResourceName(String name) {
		a3(name);
	}
	public void setEmployeeName(String name) {
		bd(name);
	}
	public void setConfirmed(boolean b) {
		A5(b);
	}
	public void setClientName(String name) {
		a1(name);
	}
	public void setTitle(String title) {
		k(title);
	}
	/**
	 * The start date is kept as a Date parsed by AppUtils.parseDate, while setStartTime below
	 * keeps its value as a plain string. Changing one does not update the other.
	 */
	public void setStartDate(String date) {
		g9(AppUtils.parseDate(date));
	}
	public void setStartTime(String time) {
		B9(time);
	}
	public String getStatus() {
		return P4();
	}
	public void setReminder(String time) {
		q9(time);
	}
	public String getResourceName() {
		return n7();
	}
	public void setSubtitle(String title) {
		Ib(title);
	}
	public String getEmployeeName() {
		return mb();
	}
	public void setLocation(String location) {
		D4(location);
	}
	public String getClientName() {
		return S0();
	}
	public void setTagText(String tag) {
		a5(tag);
	}
	public String getTitle() {
		return i();
	}
	public void setBorderColor(String color) {
		M(color);
	}
	public Date getStartDate() {
		return W2();
	}
	public void setContactPhone(String phone) {
		b4(phone);
	}
	public String getStartTime() {
		return N9();
	}
	public void setClientId(int id) {
		r4(id);
	}
	public String getReminder() {
		return d8();
	}
	public void setTextColor(String color) {
		O(color);
	}
	public String getSubtitle() {
		return T4();
	}
	public void setRecurrence(String recurrence) {
		D3(recurrence);
	}
	public String getLocation() {
		return k4();
	}
	public void setPriceText(String price) {
		u5(price);
	}
	public String getTagText() {
		return k5();
	}
	public void setCustomerName(String name) {
		K8(name);
	}
	public String getBorderColor() {
		return J();
	}
	public void setBackgroundColor(String color) {
		C5(color);
	}
	public String getContactPhone() {
		return Fb();
	}
	public void setActive(boolean b) {
		d2(b);
	}
	public int getClientId() {
		return cb();
	}
	public void setCategory(String category) {
		o(category);
	}
	public String getTextColor() {
		return K();
	}
	public void setLocked(boolean b) {
		x9(b);
	}
	public String getRecurrence() {
		return yc();
	}
	public void setBusinessOffSchedule(boolean b) {
		p7(b);
	}
	public String getPriceText() {
		return ka();
	}
	public void setSortOrder(int order) {
		I0(order);
	}
	public String getCustomerName() {
		return W6();
	}
	/**
	 * Like every date setter here, this converts the text once on write. getResumeDate returns the
	 * parsed Date, not the original string.
	 */
	public void setResumeDate(String date) {
		A2(AppUtils.parseDate(date));
	}
	public String getBackgroundColor() {
		return kb();
	}
	public void setTooltip(String text) {
		b(text);
	}
	public String getCategory() {
		return q();
	}
	public void setVisible(boolean b) {
		h5(b);
	}
	public int getSortOrder() {
		return B0();
	}
	public void setSummary(String summary) {
		J2(summary);
	}
	public Date getResumeDate() {
		return ic();
	}
	public void setReference(String reference) {
		b5(reference);
	}
	public String getTooltip() {
		return a();
	}
	public void setPriority(int priority) {
		Xc(priority);
	}
	public String getSummary() {
		return u7();
	}
	public void setRemarks(String remarks) {
		p(remarks);
	}
	public String getReference() {
		return z4();
	}
	public void setLastSyncDate(String date) {
		Nc(AppUtils.parseDate(date));
	}
	public int getPriority() {
		return lb();
	}
	public void setCreatedDate(String date) {
		Pc(AppUtils.parseDate(date));
	}
	public String getRemarks() {
		return m();
	}
	public void setNotes(String notes) {
		u8(notes);
	}
	public Date getLastSyncDate() {
		return p2();
	}
	public void setDescription(String description) {
		Tc(description);
	}
	public Date getCreatedDate() {
		return Ic();
	}
	public void setExpiryDate(String date) {
		Ia(AppUtils.parseDate(date));
	}
	public String getNotes() {
		return z3();
	}
	public void setTicketNumber(String number) {
		h7(number);
	}
	public String getDescription() {
		return Ba();
	}
	public void setDuration(int duration) {
		Gd(duration);
	}
	public Date getExpiryDate() {
		return Q9();
	}
	/**
	 * Start and end date-times are parsed independently. This class enforces no ordering between
	 * them and no agreement with duration.
	 */
	public void setStartDateTime(String date) {
		Z9(AppUtils.parseDate(date));
	}
	public String getTicketNumber() {
		return V5();
	}
	public void setErrorMessage(String errorMessage) {
		q4(errorMessage);
	}
	public int getDuration() {
		return J9();
	}
	public void setEndDateTime(String date) {
		r6(AppUtils.parseDate(date));
	}
	public Date getStartDateTime() {
		return X9();
	}
	public void setModifiedDate(String date) {
		A4(AppUtils.parseDate(date));
	}
	public String getErrorMessage() {
		return r9();
	}
	public void setEmployeeId(int id) {
		e6(id);
	}
	public Date getEndDateTime() {
		return Yb();
	}
	public Date getModifiedDate() {
		return xd();
	}
	public int getEmployeeId() {
		return g5();
	}
	public boolean isConfirmed() {
		return i5();
	}
	public boolean isActive() {
		return V1();
	}
	public boolean isLocked() {
		return I2();
	}
	/**
	 * From here on each method overrides a supertype method and reads or writes exactly one field.
	 * The public accessors above are built on these, so renaming a field means changing only its
	 * pair here.
	 */
	@Override
	public void A2(Date resumeDate) {
		this.resumeDate = resumeDate;
	}
	@Override
	public void A4(Date date) {
		this.modifiedDate = date;
	}
	@Override
	public void A5(boolean confirmed) {
		this.confirmed = confirmed;
	}
	@Override
	public int B0() {
		return this.sortOrder;
	}
	@Override
	public void B9(String time) {
		this.startTime = time;
	}
	@Override
	public String Ba() {
		return this.description;
	}
	@Override
	public boolean C3() {
		return this.visible;
	}
	@Override
	public void C5(String color) {
		this.backgroundColor = color;
	}
	@Override
	public void D3(String recurrence) {
		this.recurrence = recurrence;
	}
	@Override
	public void D4(String location) {
		this.location = location;
	}
	@Override
	public String Fb() {
		return this.contactPhone;
	}
	@Override
	public void Gd(int duration) {
		this.duration = duration;
	}
	@Override
	public void I0(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	@Override
	public boolean I2() {
		return this.locked;
	}
	@Override
	public void Ia(Date date) {
		this.expiryDate = date;
	}
	@Override
	public void Ib(String title) {
		this.subtitle = title;
	}
	@Override
	public Date Ic() {
		return this.createdDate;
	}
	@Override
	public String J() {
		return this.borderColor;
	}
	@Override
	public void J2(String summary) {
		this.summary = summary;
	}
	@Override
	public boolean J8() {
		return this.businessOffSchedule;
	}
	@Override
	public int J9() {
		return this.duration;
	}
	@Override
	public String K() {
		return this.textColor;
	}
	@Override
	public void K8(String name) {
		this.customerName = name;
	}
	@Override
	public void M(String color) {
		this.borderColor = color;
	}
	@Override
	public String N9() {
		return this.startTime;
	}
	@Override
	public void Nc(Date date) {
		this.lastSyncDate = date;
	}
	@Override
	public void O(String textColor) {
		this.textColor = textColor;
	}
	@Override
	public String P4() {
		return this.status;
	}
	@Override
	public void Pc(Date createdDate) {
		this.createdDate = createdDate;
	}
	@Override
	public Date Q9() {
		return this.expiryDate;
	}
	@Override
	public String S0() {
		return this.clientName;
	}
	@Override
	public String T4() {
		return this.subtitle;
	}
	@Override
	public void Tc(String description) {
		this.description = description;
	}
	@Override
	public boolean V1() {
		return this.active;
	}
	@Override
	public String V5() {
		return this.ticketNumber;
	}
	@Override
	public Date W2() {
		return this.startDate;
	}
	@Override
	public String W6() {
		return this.customerName;
	}
	@Override
	public Date X9() {
		return this.startDateTime;
	}
	@Override
	public void Xc(int priority) {
		this.priority = priority;
	}
	@Override
	public Date Yb() {
		return this.endDateTime;
	}
	@Override
	public void Z9(Date dateTime) {
		this.startDateTime = dateTime;
	}
	@Override
	public String a() {
		return this.tooltip;
	}
	@Override
	public void a1(String clientName) {
		this.clientName = clientName;
	}
	@Override
	public void a3(String name) {
		this.resourceName = name;
	}
	@Override
	public void a5(String tagText) {
		this.tagText = tagText;
	}
	@Override
	public void b(String tooltip) {
		this.tooltip = tooltip;
	}
	@Override
	public void b4(String phone) {
		this.contactPhone = phone;
	}
	@Override
	public void b5(String reference) {
		this.reference = reference;
	}
	@Override
	public void bd(String name) {
		this.employeeName = name;
	}
	@Override
	public int cb() {
		return this.clientId;
	}
	@Override
	public void d2(boolean active) {
		this.active = active;
	}
	@Override
	public String d8() {
		return this.reminder;
	}
	@Override
	public void e6(int id) {
		this.employeeId = id;
	}
	@Override
	public int g5() {
		return this.employeeId;
	}
	@Override
	public void g7(String status) {
		this.status = status;
	}
	@Override
	public void g9(Date startDate) {
		this.startDate = startDate;
	}
	@Override
	public void h5(boolean visible) {
		this.visible = visible;
	}
	@Override
	public void h7(String number) {
		this.ticketNumber = number;
	}
	@Override
	public String i() {
		return this.title;
	}
	@Override
	public boolean i5() {
		return this.confirmed;
	}
	@Override
	public Date ic() {
		return this.resumeDate;
	}
	@Override
	public void k(String title) {
		this.title = title;
	}
	@Override
	public String k4() {
		return this.location;
	}
	@Override
	public String k5() {
		return this.tagText;
	}
	@Override
	public String ka() {
		return this.priceText;
	}
	@Override
	public String kb() {
		return this.backgroundColor;
	}
	@Override
	public int lb() {
		return this.priority;
	}
	@Override
	public String m() {
		return this.remarks;
	}
	@Override
	public String mb() {
		return this.employeeName;
	}
	@Override
	public String n7() {
		return this.resourceName;
	}
	@Override
	public void o(String category) {
		this.category = category;
	}
	@Override
	public void p(String remarks) {
		this.remarks = remarks;
	}
	@Override
	public Date p2() {
		return this.lastSyncDate;
	}
	@Override
	public void p7(boolean offSchedule) {
		this.businessOffSchedule = offSchedule;
	}
	@Override
	public String q() {
		return this.category;
	}
	@Override
	public void q4(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	@Override
	public void q9(String reminder) {
		this.reminder = reminder;
	}
	@Override
	public void r4(int clientId) {
		this.clientId = clientId;
	}
	@Override
	public void r6(Date endDateTime) {
		this.endDateTime = endDateTime;
	}
	@Override
	public String r9() {
		return this.errorMessage;
	}
	@Override
	public void u5(String priceText) {
		this.priceText = priceText;
	}
	@Override
	public String u7() {
		return this.summary;
	}
	@Override
	public void u8(String notes) {
		this.notes = notes;
	}
	@Override
	public void x9(boolean locked) {
		this.locked = locked;
	}
	@Override
	public Date xd() {
		return this.modifiedDate;
	}
	@Override
	public String yc() {
		return this.recurrence;
	}
	@Override
	public String z3() {
		return this.notes;
	}
	@Override
	public String z4() {
		return this.reference;
	}

}

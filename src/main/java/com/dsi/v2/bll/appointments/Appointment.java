/*
 * Models one calendar appointment or schedule block and turns its status and times into display
 * text, colors and rectangle drawables. The status number is set by name, usually from an
 * AppointmentRecord. It chooses the branch taken by the color, text and cancel-type methods, and
 * pickup or check-in times override the colors of open appointments. The scheduled times hold the
 * booked span, while startTime and endTime hold the shown span that clampToHours can narrow; each
 * scheduled setter also resets its shown counterpart. Instances move between Android components as
 * a Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dsi.v2.bll.appointments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import app.core.ResourceColors;
import app.prefs.AppUtils;
import app.prefs.App;
import appointment.model.AppointmentRecord;
import app.core.data.common.types.CancelType;

import com.dsi.v2.bll.tickets.DsiDateTime;

/**
 * Instances sort by startTime through compareTo, while equals looks only at appointmentId.
 */
public class Appointment implements Comparable<Appointment>, Parcelable {

    // Status codes: 0 = open, 1 = closed, 2 = off, 3 = time block, 11 = pending
    public static Appointment setStatusFromName(Appointment a, String sStatus) {
        if (sStatus.equalsIgnoreCase("Time Block")) {
            a.setStatus(3);
        }
        if (sStatus.equalsIgnoreCase("Off")) {
            a.setStatus(2);
        }
        if (sStatus.equalsIgnoreCase("Open")) {
            a.setStatus(0);
        }
        // Only this check has an else branch, but the five names are distinct, so at most one
        // setStatus call runs for any input.
        if (sStatus.equalsIgnoreCase("Pending")) {
            a.setStatus(11);
        } else if (sStatus.equalsIgnoreCase("Closed")) {
            a.setStatus(1);
        }
        return a;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel. copy() relies on it indirectly
     * through Parcel.readValue.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    public String getDescription() {
        return description;
    }

    /**
     * The leading break puts the description on its own line when this fragment is appended after
     * the name and staff lines in toSpanned.
     */
    public String getDescriptionHtml() {
        return "<BR>" + getDescription();
    }

    /**
     * Uses the scheduled times, not the possibly clamped startTime and endTime, so the text shows
     * the booked span even when clampToHours has narrowed the drawn block.
     */
    public String getTimeRangeHtml() {
        return "<BR>" + this.getScheduledStart().toTimeString() + "-" + this.getScheduledEnd().toTimeString();
    }

    /**
     * A null firstName counts as empty. When the last name is present it is always appended after
     * a space, so first "Ann" and last null gives "Ann", while first null and last "Lee" gives "
     * Lee".
     */
    public String getFullName() {
        String s = "";
        if (this.firstName != null) {
            s += this.firstName;
        }
        if (AppUtils.isBlank(this.lastName)) {
            return s;
        } else {
            return s + " " + this.lastName;
        }
    }

    /**
     * Narrows the shown span to the visible hours without touching the scheduled times. Only the
     * hour is compared, via the integer parsed from getHourText. If that gives 7 for a 7:30 start
     * and iStartHour is 8, startTime becomes 8:00 on the same date, but an 8:45 start with
     * iStartHour 8 is left alone. An end whose hour is at or above iEndHour, for example 18:30
     * with iEndHour 18, is cut to exactly iEndHour:00. Requires scheduledStart, scheduledEnd,
     * startTime and endTime to be non-null.
     */
    public void clampToHours(int iStartHour, int iEndHour) {
        DsiDateTime dto = null;
        if (Integer.parseInt(this.scheduledStart.getHourText()) < iStartHour) {
            dto = new DsiDateTime();
            dto.setDate(new DsiDateTime(this.scheduledStart.getDate()).getDate());
            dto.setTime(iStartHour, 0);
            this.setStartTime(dto);
        } else if (!this.startTime.isSameTime(this.scheduledStart)) {
            this.setStartTime(this.scheduledStart);
        }

        if (Integer.parseInt(this.scheduledEnd.getHourText()) >= iEndHour) {
            dto = new DsiDateTime();
            dto.setDate(new DsiDateTime(this.scheduledEnd.getDate()).getDate());
            dto.setTime(iEndHour, 0);
            this.setEndTime(dto);
        } else if (!this.endTime.isSameTime(this.scheduledEnd)) {
            this.setEndTime(this.scheduledEnd);
        }
    }


    /**
     * Both color arguments are used as color resource ids, not hex strings, and are resolved
     * through the given context. The stroke is 2 pixels wide and the corner radius is 2 pixels.
     */
    public GradientDrawable createStatusDrawable(Context context, int iFillRes, int iBorderHex) {
        GradientDrawable vd = new GradientDrawable();
        vd.setCornerRadius(2);
        vd.setStroke(2, ContextCompat.getColor(context, iBorderHex));
        vd.setShape(GradientDrawable.RECTANGLE);
        vd.mutate();
        vd.setColor(ContextCompat.getColor(context, iFillRes));
        return vd;

    }


    /**
     * Unlike createHexDrawable, the colors here go through getBorderColor and getFillColor, so
     * pickup, check-in and status-specific resource colors take part. Pending appointments become
     * partly transparent through getAlpha.
     */
    public GradientDrawable createAppointmentDrawable() {
        GradientDrawable vd = new GradientDrawable();
        vd.setCornerRadius(2);
        vd.setStroke(2, this.getBorderColor());
        vd.setShape(GradientDrawable.RECTANGLE);
        vd.setAlpha(this.getAlpha());
        vd.mutate();
        vd.setColor(this.getFillColor());

        return vd;

    }

    /**
     * Uses only the stored or default hex strings, so pickup and check-in states do not change the
     * colors. Color.parseColor throws IllegalArgumentException if fillHex or borderHex holds text
     * it cannot parse.
     */
    public GradientDrawable createHexDrawable() {
        GradientDrawable vd = new GradientDrawable();
        vd.setCornerRadius(2);
        vd.setStroke(2, Color.parseColor(this.getBorderHex()));
        vd.setShape(GradientDrawable.RECTANGLE);
        vd.setAlpha(this.getAlpha());
        vd.mutate();
        vd.setColor(Color.parseColor(this.getFillHex()));

        return vd;

    }

    /**
     * Pending appointments (status 11) are drawn at 200 of 255 opacity to set them apart from
     * confirmed ones; every other status is fully opaque.
     */
    public int getAlpha() {
        int a = 255;
        if (this.status == 11) {
            a = 200;
        }
        return a;
    }

    /**
     * Produces an empty string unless staff display is enabled in AppUtils and the staff name is
     * neither blank nor the literal "(none)". The role is appended only when it is non-blank,
     * giving for example "<BR>Sam - Stylist".
     */
    public String getStaffLineHtml() {
        String s = "";
        if (AppUtils.isStaffShown() && !AppUtils.isBlank(this.staffName) && !this.staffName.equals("(none)")) {
            s += "<BR>" + this.staffName;
            if (!AppUtils.isBlank(this.staffRole)) {
                s += " - " + this.staffRole;
            }

        }
        return s;
    }

    /**
     * Builds the HTML for each status and passes it to the single-argument Html.fromHtml. Status
     * 1, status 2 and status 3 have their own layouts, and every other value, including open (0)
     * and pending (11), uses the default bold-name layout.
     */
    public Spanned toSpanned() {
        switch (this.status) {
            case 1: // closed
                return Html.fromHtml("Closed: <b>" + this.getFullName() + "</b>" + this.getStaffLineHtml() + this.getDescriptionHtml() + this.getTimeRangeHtml());
            case 2: // off
                // Shows only the description, with no name or time range.
                return Html.fromHtml(this.getDescription());
            case 3: // time block
                try {
                    String d = this.description;
                    // The trimmed description decides how colons are handled. A short label such
                    // as "Lunch:" (6 characters) becomes "Lunch", while a longer one such as
                    // "Break:Meeting" (13 characters) becomes "Break - Meeting".
                    if (d.trim().length() > 11) {
                        d = d.replace(":", " - ");
                    } else {
                        d = d.replace(":", "");
                    }
                    return Html.fromHtml(d + "<BR>" + this.getScheduledStart().toTimeString() + "-" + this.getScheduledEnd().toTimeString());
                } catch (Exception e) {
                    return Html.fromHtml(this.getDescription());
                }
            default:
                return Html.fromHtml("<b>" + this.getFullName() + "</b>" + this.getStaffLineHtml() + this.getDescriptionHtml() + this.getTimeRangeHtml());
        }
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DsiDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DsiDateTime endTime) {
        // The stored value is whatever DsiDateTime.plusMinutes returns for a zero offset, rather
        // than the argument reference itself.
        this.endTime = DsiDateTime.plusMinutes(endTime, 0);
    }

    public DsiDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DsiDateTime startTime) {
        this.startTime = DsiDateTime.plusMinutes(startTime, 0);
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DsiDateTime getScheduledStart() {
        return scheduledStart;
    }

    /**
     * The original argument, not the value just stored, is handed to setStartTime. startTime
     * therefore goes through plusMinutes separately, and any earlier clamp on the start is
     * discarded.
     */
    public void setScheduledStart(DsiDateTime scheduledStart) {
        this.scheduledStart = DsiDateTime.plusMinutes(scheduledStart, 0);
        this.setStartTime(scheduledStart);
    }

    public DsiDateTime getScheduledEnd() {
        return scheduledEnd;
    }

    /**
     * Same pattern as setScheduledStart, and it also resets endTime to the new scheduled end.
     */
    public void setScheduledEnd(DsiDateTime scheduledEnd) {
        this.scheduledEnd = DsiDateTime.plusMinutes(scheduledEnd, 0);
        this.setEndTime(scheduledEnd);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same mapping as the static setStatusFromName, applied to this instance. The
     * AppointmentRecord constructor relies on it, so a record status outside the five names leaves
     * status at its default 0 (open).
     */
    public void setStatusByName(String sStatusName) {
        if (sStatusName.equalsIgnoreCase("Time Block")) {
            this.setStatus(3);
        }
        if (sStatusName.equalsIgnoreCase("Off")) {
            this.setStatus(2);
        }
        if (sStatusName.equalsIgnoreCase("Open")) {
            this.setStatus(0);
        }
        if (sStatusName.equalsIgnoreCase("Pending")) {
            this.setStatus(11);
        } else if (sStatusName.equalsIgnoreCase("Closed")) {
            this.setStatus(1);
        }
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public DsiDateTime getDate() {
        return date;
    }

    public void setDate(DsiDateTime date) {
        this.date = date;
    }

    public DsiDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DsiDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isOnline() {
        return online;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public DsiDateTime getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(DsiDateTime pickupTime) {
        this.pickupTime = pickupTime;
    }

    /**
     * Copies the listed fields by assignment, so the DsiDateTime fields refer to the same objects
     * as the source, and the appointmentId match makes the two equal. Fields not assigned here
     * keep their defaults, for example fillHex, borderHex, staffName and checkInTime. The copy can
     * therefore color and label differently from the source; copy() rebuilds every parceled field
     * instead.
     */
    public Appointment(Appointment appt) {
        this.appointmentId = appt.appointmentId;
        this.firstName = appt.firstName;
        this.lastName = appt.lastName;
        this.slotLength = appt.slotLength;
        this.groupIndex = appt.groupIndex;
        this.employeeId = appt.employeeId;
        this.description = appt.description;
        this.displayName = appt.displayName;
        this.scheduledStart = appt.scheduledStart;
        this.scheduledEnd = appt.scheduledEnd;
        this.rank = appt.rank;
        this.status = appt.status;
        this.checkedIn = appt.checkedIn;
        this.orderNumber = appt.getOrderNumber();
        this.confirmed = appt.isConfirmed();
        this.date = appt.getDate();
        this.createdAt = appt.getCreatedAt();
        this.startTime = appt.getStartTime();
        this.endTime = appt.getEndTime();
        this.recurring = appt.isRecurring();
        this.blocked = appt.isBlocked();
        this.online = appt.isOnline();
        this.priority = appt.getPriority();
        this.pickupTime = appt.getPickupTime();
        // Text color is always reset to black here rather than taken from the source.
        this.setTextColor("#000000");

    }

    /**
     * Status is left at its default 0, so a new instance counts as open. The empty description
     * keeps getDescriptionHtml from appending "null".
     */
    public Appointment() {
        this.employeeId = 0;
        this.description = "";
        this.rank = 0;

    }

    /**
     * Checks run in order and the first match wins. Closed uses the plain text color and off uses
     * white. When there is no check-in time, no pickup time and the status is not pending, the
     * custom textColor is used, or black when it is blank. Every other case, including any
     * check-in or pickup and all pending appointments, uses the pickup text color resource. Colors
     * come from App.getContext(), so the application context must be available.
     */
    public int getTextColor() {
        if (this.status == 1) {
            return App.getContext().getResources().getColor(ResourceColors.plain_text);
        }
        if (this.status == 2) {
            return App.getContext().getResources().getColor(ResourceColors.White);
        }
        if (this.checkInTime == null && this.getPickupTime() == null && this.status != 11) {
            if (AppUtils.isBlank(textColor)) {
                return App.getContext().getResources().getColor(ResourceColors.Black);
            } else {
                // In this branch textColor is not blank, so getTextHex returns textColor itself,
                // and it must be a string Color.parseColor accepts.
                return Color.parseColor(getTextHex());
            }
        } else {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_pickup_text_color);
        }
    }

    /**
     * For open appointments a pickup time takes precedence over a check-in time, and both take
     * precedence over the custom fillHex. Only status 0 ever uses fillHex. Any status not named
     * here, including closed (1), falls to the closed color.
     */
    public int getFillColor() {
        if (this.status == 0) {
            if (this.pickupTime != null) {
                return App.getContext().getResources().getColor(ResourceColors.zalvano_pickup_color);
            } else if (this.checkInTime != null) {
                return App.getContext().getResources().getColor(ResourceColors.zalvano_checkedinticket_color);
            } else {
                if (AppUtils.isBlank(fillHex)) {
                    return App.getContext().getResources().getColor(ResourceColors.zalvano_openticket_color);
                } else {
                    return Color.parseColor(fillHex);
                }
            }
        } else if (this.status == 11) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_pendingticket_color);
        } else if (this.status == 3) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_timeblock_color);
        } else if (this.status == 2) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_off_color);
        } else {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_closedticket_color);
        }
    }

    /**
     * Follows the same precedence as getFillColor for open appointments. Unlike getFillColor,
     * closed is tested explicitly, and any unlisted status returns 0, which as an ARGB color is
     * fully transparent.
     */
    public int getBorderColor() {
        if (this.status == 0) {
            if (this.pickupTime != null) {
                return App.getContext().getResources().getColor(ResourceColors.zalvano_pickup_border);
            } else if (this.checkInTime != null) {
                return App.getContext().getResources().getColor(ResourceColors.zalvano_checkedinticket_border);
            } else {
                if (AppUtils.isBlank(borderHex)) {
                    return App.getContext().getResources().getColor(ResourceColors.zalvano_openticket_border);
                } else {
                    // Status is 0 and borderHex is non-blank here, so getBorderHex returns
                    // borderHex unchanged.
                    return Color.parseColor(getBorderHex());
                }
            }
        } else if (this.status == 1) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_closedticket_border);
        } else if (this.status == 11) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_pending_border);
        } else if (this.status == 3) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_timeblock_border);
        } else if (this.status == 2) {
            return App.getContext().getResources().getColor(ResourceColors.zalvano_off_border);
        } else {
            return 0;
        }
    }

    /**
     * Used by getTextColor and available to callers that need a hex string. When no custom color
     * is set, white is chosen for off and closed appointments, which have darker fills, and black
     * for everything else.
     */
    public String getTextHex() {
        if (AppUtils.isBlank(textColor)) {
            if (this.status == 2 || this.status == 1) {
                return "#FFFFFF";
            } else {
                return "#000000";
            }
        } else {
            return textColor;
        }
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public DsiDateTime getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(DsiDateTime checkInTime) {
        this.checkInTime = checkInTime;
    }

    /**
     * Off appointments always use the fixed grey hex, even when fillHex is set. Otherwise a blank
     * fillHex falls back to the built-in default hex.
     */
    public String getFillHex() {
        if (this.status == 2) {
            return "#666666";
        } else if (AppUtils.isBlank(fillHex)) {
            return "#b6dbf0";
        } else {
            return fillHex;
        }
    }

    public void setFillHex(String fillHex) {
        this.fillHex = fillHex;
    }

    /**
     * A blank borderHex reuses the fill hex, so the border matches the fill, including the default
     * fill when fillHex is also blank.
     */
    public String getBorderHex() {
        if (this.status == 2) {
            return "#666666";
        } else if (AppUtils.isBlank(borderHex)) {
            return this.getFillHex();
        } else {
            return borderHex;
        }
    }

    public void setBorderHex(String borderHex) {
        this.borderHex = borderHex;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Open, closed and pending appointments count as active
    public boolean isActive() {
        return this.status == 0 || this.status == 1 || this.status == 11;
    }

    public void setOverbooked(boolean overbooked) {
        this.overbooked = overbooked;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public DsiDateTime getEndedAt() {
        return this.endedAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public int getSlotLength() {
        return slotLength;
    }

    public void setSlotLength(int slotLength) {
        this.slotLength = slotLength;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setStaffRole(String staffRole) {
        this.staffRole = staffRole;
    }

    public String getStaffRole() {
        return this.staffRole;
    }

    /**
     * Requires pickupTime to be non-null, otherwise the call throws a NullPointerException.
     */
    public String getPickupLabel() {
        return "Ready for pickup since " + this.getPickupTime().toTimeString();
    }

    /**
     * Requires checkInTime to be non-null. Today and yesterday get relative wording, and any other
     * day falls back to the short date form.
     */
    public String getCheckInLabel() {
        if (this.getCheckInTime().fallsToday()) {
            return "Checked in today at " + this.getCheckInTime().toTimeString();
        } else if (this.getCheckInTime().fallsYesterday()) {
            return "Checked in yesterday at " + this.getCheckInTime().toTimeString();
        } else {
            return "Checked in " + this.getCheckInTime().toShortDateString() + " at " + this.getCheckInTime().toTimeString();
        }
    }

    /**
     * Requires date to be non-null. The checks stop at the first match, so today, yesterday and
     * tomorrow win over the weekday-name form. Dates beyond that window show the short date.
     */
    public String getDayLabel() {
        if (this.getDate().fallsToday()) {
            return "Today at " + this.getDate().toTimeString();
        } else if (this.getDate().fallsYesterday()) {
            return "Yesterday at " + this.getDate().toTimeString();
        } else if (this.getDate().fallsTomorrow()) {
            return "Tomorrow at " + this.getDate().toTimeString();
        } else if (this.getDate().fallsWithinAWeek()) {
            return this.getDate().getFullDayName() + " at " + this.getDate().toTimeString();
        } else {
            return (this.getDate().toShortDateString() + " at " + this.getDate().toTimeString());
        }
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setWaitlisted(boolean waitlisted) {
        this.waitlisted = waitlisted;
    }

    /**
     * Measures the shown span, which can be shorter than getScheduledDuration after clampToHours.
     * For example, a 7:30 to 9:00 booking clamped at 8 starts this measure at 8:00, while the
     * scheduled one still starts at 7:30.
     */
    public int getTicketDuration() {
        return DsiDateTime.minutesBetween(this.startTime, this.endTime);
    }

    public int getScheduledDuration() {
        return DsiDateTime.minutesBetween(this.scheduledStart, this.scheduledEnd);
    }

    /**
     * A closed appointment maps to void. Otherwise the Date from getDate() is compared with the
     * Date of a freshly created DsiDateTime: an earlier value gives no-show and anything else
     * gives a plain cancel. Requires date to be non-null.
     */
    public CancelType getCancelType() {
        if (this.getStatus() == 1) {
            return CancelType.CANCEL_TYPE_VOID;
        } else {
            DsiDateTime dtoA = new DsiDateTime();
            if (this.getDate().getDate().before(dtoA.getDate())) {
                return CancelType.CANCEL_TYPE_NO_SHOW;
            } else {
                return CancelType.CANCEL_TYPE_CANCEL;
            }
        }

    }

    public int getAppointmentId() {
        return appointmentId;
    }

    /**
     * Two appointments share a slot when they have the same employee and their shown start times
     * fall on the same day at the same time; appointmentId and end times are ignored. Both
     * startTime values must be non-null.
     */
    public boolean isSameSlot(Appointment appointment) {
        return appointment.getEmployeeId() == this.employeeId
                && appointment.getStartTime().isSameDay(this.getStartTime())
                && appointment.getStartTime().isSameTime(this.getStartTime());

    }


    public DsiDateTime getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(DsiDateTime modifiedAt) {
        this.modifiedAt = modifiedAt;

    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setInternalNote(String internalNote) {
        this.internalNote = internalNote;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getServiceOrder() {
        return serviceOrder;
    }

    public void setServiceOrder(int serviceOrder) {
        this.serviceOrder = serviceOrder;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setEndedAt(DsiDateTime dtoEndedAt) {
        this.endedAt = dtoEndedAt;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, as ints, then boolean flags
     * stored as bytes, then strings, then DsiDateTime values. Adding or moving a field requires
     * the same change in both methods, or later values are read into the wrong fields.
     */
    public Appointment(Parcel in) {
        this.appointmentId = in.readInt();
        this.employeeId = in.readInt();
        this.rank = in.readInt();
        this.status = in.readInt();
        this.slotLength = in.readInt();
        this.priority = in.readInt();
        this.groupIndex = in.readInt();
        this.serviceOrder = in.readInt();
        this.confirmed = in.readByte() != 0;
        this.reserved = in.readByte() != 0;
        this.waitlisted = in.readByte() != 0;
        this.recurring = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        this.online = in.readByte() != 0;
        this.checkedIn = in.readByte() != 0;
        this.printed = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.overbooked = in.readByte() != 0;
        this.paid = in.readByte() != 0;
        this.staffName = in.readString();
        this.staffRole = in.readString();
        this.description = in.readString();
        this.displayName = in.readString();
        this.fillHex = in.readString();
        this.borderHex = in.readString();
        this.textColor = in.readString();
        this.notes = in.readString();
        this.ticketNumber = in.readString();
        this.summary = in.readString();
        this.memo = in.readString();
        this.reason = in.readString();
        this.source = in.readString();
        this.resourceName = in.readString();
        this.clientPhone = in.readString();
        this.location = in.readString();
        this.serviceType = in.readString();
        this.reference = in.readString();
        this.bookingCode = in.readString();
        this.createdBy = in.readString();
        this.internalNote = in.readString();
        this.orderNumber = in.readString();
        this.promoCode = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        // Each DsiDateTime is rebuilt through readParcelable with its own class loader, so
        // DsiDateTime must be Parcelable. A null written by writeParcelable comes back as null.
        this.scheduledStart = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.startTime = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.endTime = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.scheduledEnd = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.date = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.createdAt = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.checkInTime = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.pickupTime = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.modifiedAt = in.readParcelable(DsiDateTime.class.getClassLoader());
        this.endedAt = in.readParcelable(DsiDateTime.class.getClassLoader());
    }

    /**
     * Maps an AppointmentRecord onto this object field by field, in the record's own field
     * meanings. setScheduledEnd and setScheduledStart also set endTime and startTime, so the shown
     * span starts out equal to the booked span.
     */
    public Appointment(AppointmentRecord ar) {
        this.setTicketNumber(ar.getTicketNumber());
        this.setDisplayName(ar.getBackgroundColor());
        this.setLocked(ar.isLocked());
        this.setOverbooked(ar.isBusinessOffSchedule());
        this.setPrinted(ar.isActive());
        this.setFirstName(ar.getClientName());
        this.setSlotLength(ar.getClientId());
        this.setLocation(ar.getSubtitle());
        this.setClientPhone(ar.getContactPhone());
        this.setServiceType(ar.getPriceText());
        this.setSummary(ar.getStartTime());
        this.setMemo(ar.getReminder());
        this.setReference(ar.getTagText());
        this.setReason(ar.getLocation());
        this.setSource(ar.getRecurrence());
        this.setResourceName(ar.getCustomerName());
        this.setDescription(ar.getDescription());
        this.setEmployeeId(ar.getEmployeeId());
        this.setScheduledEnd(new DsiDateTime(ar.getEndDateTime()));
        this.setOrderNumber(ar.getTooltip());
        this.setBookingCode(ar.getSummary());
        this.setConfirmed(ar.isConfirmed());
        this.setWaitlisted(ar.isVisible());
        this.setGroupIndex(ar.getPriority());
        this.setStaffName(ar.getEmployeeName());
        this.setStaffRole(ar.getReference());
        // setStatusByName runs before any color method can be called, so the record status decides
        // the fill and border used later.
        this.setStatusByName(ar.getStatus());
        this.setScheduledStart(new DsiDateTime(ar.getStartDateTime()));
        this.setPromoCode(ar.getResourceName());
        this.setAppointmentId(ar.getDuration());
        this.setDate(new DsiDateTime(ar.getStartDateTime()));
        this.setCreatedAt(new DsiDateTime(ar.getCreatedDate()));
        this.setModifiedAt(new DsiDateTime(ar.getModifiedDate()));
        this.setEndedAt(new DsiDateTime(ar.getExpiryDate()));
        this.setCreatedBy(ar.getErrorMessage());
        this.setServiceOrder(ar.getSortOrder());
        this.setInternalNote(ar.getTitle());
        this.setNotes(ar.getNotes());
        this.setFillHex(ar.getBackgroundColor());
        this.setBorderHex(ar.getBorderColor());
        this.setTextColor(ar.getTextColor());
        // A record start date, when present, becomes the check-in time, and checkedIn is true
        // exactly when such a date exists, so the flag and the time always agree for records built
        // here.
        this.setCheckInTime(ar.getStartDate() == null ? null : new DsiDateTime(ar.getStartDate()));
        this.setCheckedIn(ar.getStartDate() != null);
        // A record last-sync date, when present, becomes the pickup time, and paid is set exactly
        // when that date exists. A pickup time switches open appointments to the pickup colors.
        this.setPickupTime(ar.getLastSyncDate() == null ? null : new DsiDateTime(ar.getLastSyncDate()));
        this.setPaid(ar.getLastSyncDate() != null);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.appointmentId);
        parcel.writeInt(this.employeeId);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.status);
        parcel.writeInt(this.slotLength);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.groupIndex);
        parcel.writeInt(this.serviceOrder);
        parcel.writeByte((byte) (this.confirmed ? 1 : 0));
        parcel.writeByte((byte) (this.reserved ? 1 : 0));
        parcel.writeByte((byte) (this.waitlisted ? 1 : 0));
        parcel.writeByte((byte) (this.recurring ? 1 : 0));
        parcel.writeByte((byte) (this.blocked ? 1 : 0));
        parcel.writeByte((byte) (this.online ? 1 : 0));
        parcel.writeByte((byte) (this.checkedIn ? 1 : 0));
        parcel.writeByte((byte) (this.printed ? 1 : 0));
        parcel.writeByte((byte) (this.locked ? 1 : 0));
        parcel.writeByte((byte) (this.overbooked ? 1 : 0));
        parcel.writeByte((byte) (this.paid ? 1 : 0));
        parcel.writeString(this.staffName);
        parcel.writeString(this.staffRole);
        parcel.writeString(this.description);
        parcel.writeString(this.displayName);
        parcel.writeString(this.fillHex);
        parcel.writeString(this.borderHex);
        parcel.writeString(this.textColor);
        parcel.writeString(this.notes);
        parcel.writeString(this.ticketNumber);
        parcel.writeString(this.summary);
        parcel.writeString(this.memo);
        parcel.writeString(this.reason);
        parcel.writeString(this.source);
        parcel.writeString(this.resourceName);
        parcel.writeString(this.clientPhone);
        parcel.writeString(this.location);
        parcel.writeString(this.serviceType);
        parcel.writeString(this.reference);
        parcel.writeString(this.bookingCode);
        parcel.writeString(this.createdBy);
        parcel.writeString(this.internalNote);
        parcel.writeString(this.orderNumber);
        parcel.writeString(this.promoCode);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeParcelable(this.scheduledStart, i);
        parcel.writeParcelable(this.startTime, i);
        parcel.writeParcelable(this.endTime, i);
        parcel.writeParcelable(this.scheduledEnd, i);
        parcel.writeParcelable(this.date, i);
        parcel.writeParcelable(this.createdAt, i);
        parcel.writeParcelable(this.checkInTime, i);
        parcel.writeParcelable(this.pickupTime, i);
        parcel.writeParcelable(this.modifiedAt, i);
        parcel.writeParcelable(this.endedAt, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Deep copy through a parcel round trip
    public Appointment copy() {
        // writeValue records the class along with the data, so readValue can find CREATOR through
        // the given class loader after the position is rewound to 0. The parcel is recycled only
        // after the copy is read. Because every DsiDateTime goes through its own parceling, the
        // copy does not share those objects with this instance, unlike the copy constructor.
        Parcel p = Parcel.obtain();
        p.writeValue(this);
        p.setDataPosition(0);

        Appointment copy = (Appointment) p.readValue(Appointment.class.getClassLoader());
        p.recycle();

        return copy;
    }

    public void setAppointmentId(int id) {
        this.appointmentId = id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Appointment) {
            Appointment that = (Appointment) o;
            return this.appointmentId == that.appointmentId;
        }

        return false;
    }


    @Override
    public int compareTo(Appointment o) {
        return this.startTime.compareTo(o.getStartTime());
    }

    public int appointmentId;
    public int employeeId;
    public String staffName;
    public String staffRole;
    public String firstName;
    public String lastName;
    public boolean confirmed;
    public boolean reserved;
    public boolean waitlisted;
    /**
     * Holds one of the codes listed above setStatusFromName. Other values fall through to the
     * default branches of the color and text methods.
     */
    public int status;
    public DsiDateTime date;
    /**
     * startTime and endTime hold the shown span; the scheduled setters overwrite them and
     * clampToHours can narrow them.
     */
    public DsiDateTime startTime;
    public DsiDateTime endTime;
    public boolean paid;
    public boolean recurring;
    public boolean blocked;
    public boolean online;
    public int rank;
    public int slotLength;
    public int priority;
    public int serviceOrder;
    /**
     * When non-null on an open appointment, this overrides both the check-in colors and the custom
     * colors, and getTextColor then uses the pickup text color.
     */
    public DsiDateTime pickupTime;
    /**
     * The booked start and end; clampToHours only reads these, and getTimeRangeHtml and
     * getScheduledDuration use them.
     */
    public DsiDateTime scheduledStart;
    public DsiDateTime scheduledEnd;
    public boolean locked;

    /**
     * Optional hex overrides for text, fill and border. A blank value falls back to the defaults
     * chosen in the matching getters.
     */
    public String textColor;
    public String fillHex;
    public String borderHex;
    public DsiDateTime modifiedAt;
    public DsiDateTime endedAt;
    public DsiDateTime createdAt;
    public String createdBy;
    public String notes;
    public String internalNote;
    public String promoCode;
    public String orderNumber;
    public int groupIndex;
    public String bookingCode;
    public boolean overbooked;

    public boolean checkedIn;
    /**
     * A non-null value gives open appointments the checked-in colors, unless a pickup time is also
     * set, and it switches the text to the pickup text color.
     */
    public DsiDateTime checkInTime;
    public String description;
    public String displayName;
    public boolean printed;
    public String ticketNumber;
    public String summary;
    public String memo;
    public String location;
    public String reason;
    public String source;
    public String resourceName;
    public String clientPhone;
    public String serviceType;
    public String reference;

}

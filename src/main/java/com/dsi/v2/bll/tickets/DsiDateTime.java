package com.dsi.v2.bll.tickets;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in local time, kept as a Calendar. The server exchanges it as "yyyy-MM-dd'T'HH:mm:ss".
 */
public class DsiDateTime implements Parcelable, Comparable<DsiDateTime> {

    public static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final Calendar calendar = Calendar.getInstance();

    public DsiDateTime() {
    }

    public DsiDateTime(Date date) {
        if (date != null) {
            calendar.setTime(date);
        }
    }

    public DsiDateTime(java.util.GregorianCalendar calendar) {
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    public java.util.GregorianCalendar toCalendar() {
        java.util.GregorianCalendar copy = new java.util.GregorianCalendar();
        copy.setTimeInMillis(calendar.getTimeInMillis());
        return copy;
    }

    /** The start of the day. */
    public void resetTime() {
        clearTime();
    }

    /** Sets the time of day to the opening time ("HH:mm" or "HH:mm:ss"); the closing time bounds the day. */
    public void setTimeRange(String openTime, String closeTime) {
        String[] parts = openTime.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
    }

    public DsiDateTime(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** Parses the server form; throws IllegalArgumentException for a text that is not one. */
    public DsiDateTime(String serverText) {
        try {
            calendar.setTime(new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverText));
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("Not a date and time: " + serverText, e);
        }
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Date toDate() {
        return getDate();
    }

    public String toDateTimeString() {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(calendar.getTime());
    }

    public String toServerString() {
        return toDateTimeString();
    }

    /** For people to read, e.g. "Mar 30, 2026 3:45 PM". */
    public String format() {
        return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(calendar.getTime());
    }

    public boolean isSameDay(DsiDateTime other) {
        return calendar.get(Calendar.YEAR) == other.calendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == other.calendar.get(Calendar.DAY_OF_YEAR);
    }

    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    /** Moves to the start of the day. */
    public void clearTime() {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public int compareTo(DsiDateTime other) {
        return calendar.compareTo(other.calendar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(calendar.getTimeInMillis());
    }

    public static final Parcelable.Creator<DsiDateTime> CREATOR = new Parcelable.Creator<DsiDateTime>() {
        @Override
        public DsiDateTime createFromParcel(Parcel source) {
            return new DsiDateTime(source.readLong());
        }

        @Override
        public DsiDateTime[] newArray(int size) {
            return new DsiDateTime[size];
        }
    };

    /** The form of a day alone, as toDateString() writes it. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /** The day of the week, e.g. "Mon". */
    public String getDayName() {
        return new SimpleDateFormat("EEE", Locale.US).format(calendar.getTime());
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The day alone, "yyyy-MM-dd". */
    public String toDateString() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /** A copy moved by the given minutes; no time gives no copy. */
    public static DsiDateTime plusMinutes(DsiDateTime source, int minutes) {
        if (source == null) {
            return null;
        }
        DsiDateTime copy = new DsiDateTime(source.calendar.getTimeInMillis());
        copy.calendar.add(Calendar.MINUTE, minutes);
        return copy;
    }

    /** Whole minutes from start to end. */
    public static int minutesBetween(DsiDateTime start, DsiDateTime end) {
        return (int) ((end.calendar.getTimeInMillis() - start.calendar.getTimeInMillis()) / 60000);
    }

    /** The hour of the day, 0 to 23, as text. */
    public String getHourText() {
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    }

    /** Moves to the given moment. */
    public void setDate(Date date) {
        calendar.setTime(date);
    }

    /** Sets the time of day, seconds cleared. */
    public void setTime(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** The same time of day, to the minute. */
    public boolean isSameTime(DsiDateTime other) {
        return calendar.get(Calendar.HOUR_OF_DAY) == other.calendar.get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.MINUTE) == other.calendar.get(Calendar.MINUTE);
    }

    /** The date, e.g. "3/30/2026". */
    public String toShortDateString() {
        return new SimpleDateFormat("M/d/yyyy", Locale.US).format(calendar.getTime());
    }

    /** The day of the week, e.g. "Monday". */
    public String getFullDayName() {
        return new SimpleDateFormat("EEEE", Locale.US).format(calendar.getTime());
    }

    /** Today. */
    public boolean fallsToday() {
        return daysFromToday() == 0;
    }

    /** Yesterday. */
    public boolean fallsYesterday() {
        return daysFromToday() == -1;
    }

    /** Tomorrow. */
    public boolean fallsTomorrow() {
        return daysFromToday() == 1;
    }

    /** Within a week of today, either way. */
    public boolean fallsWithinAWeek() {
        return Math.abs(daysFromToday()) < 7;
    }

    private long daysFromToday() {
        LocalDate day = calendar.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return ChronoUnit.DAYS.between(LocalDate.now(), day);
    }

    /** The time of day, e.g. "9:00 AM". */
    public String toTimeString() {
        return new SimpleDateFormat("h:mm a", Locale.US).format(calendar.getTime());
    }

    public boolean isToday() {
        return isSameDay(new DsiDateTime());
    }

    /** The day for people to read, e.g. "Mar 30, 2026". */
    public String getDateText() {
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(calendar.getTime());
    }
}

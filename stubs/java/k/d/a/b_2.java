package k.d.a;

import org.joda.time.DateTime;

/**
 * Stand-in for an obfuscated date-time library class that can't be had; each member hands on to
 * Joda-Time's DateTime, which does the work.
 */
public class b_2 {

    private final DateTime value;

    public b_2(long millis) {
        this(new DateTime(millis));
    }

    private b_2(DateTime value) {
        this.value = value;
    }

    /** The start of this day. */
    public b_2 x() {
        return new b_2(value.withTimeAtStartOfDay());
    }

    /** Formatted with the given pattern. */
    public String l(String pattern) {
        return value.toString(pattern);
    }

    /** Moved by the given number of days. */
    public b_2 s(int days) {
        return new b_2(value.plusDays(days));
    }

    /** The same day at the given time. */
    public b_2 w(int hour, int minute, int second, int millis) {
        return new b_2(value.withTime(hour, minute, second, millis));
    }
}

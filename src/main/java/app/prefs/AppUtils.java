package app.prefs;

/**
 * Small text and number helpers shared by the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Throws NumberFormatException when the text is not a whole number. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** The amount that a text of digits (and an optional decimal point) spells. */
    public static double parseCurrency(String text) {
        return Double.parseDouble(text.trim());
    }
}

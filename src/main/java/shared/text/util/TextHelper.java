/*
 * Delegates the check to AppUtils.isNullOrEmpty.
 */
package shared.text.util;

/**
 * Text checks.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static boolean isEmpty(String text) {
        return app.prefs.AppUtils.isNullOrEmpty(text);
    }
}

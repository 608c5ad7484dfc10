package app.ui.fragments;

import android.text.InputFilter;
import android.text.Spanned;

import app.prefs.AppUtils;

/**
 * Allows an edit only if the whole resulting text parses to an int inside the bounds, or to a
 * partial number that further digits can bring into them. Both bounds are inclusive.
 */
public class NumberRangeFilter implements InputFilter {
    public int minValue;
    public int maxValue;

    public NumberRangeFilter(String inMin, String inMax) {
        minValue = AppUtils.parseInt(inMin);
        maxValue = AppUtils.parseInt(inMax);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the text as it would read after the edit: dest before dstart, then the new
            // source chars, then dest after dend. With dest "12", the cursor at the end and "5"
            // typed, this gives "125".
            int input = AppUtils.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            // A first digit of a number that more digits can still bring into range is kept too.
            if (isInRange(minValue, maxValue, input) || (input >= 0 && input * 10 <= Math.max(minValue, maxValue))) {
                // null keeps the edit as typed.
                return null;
            }
        } catch (NumberFormatException nfe) {
            // Not a number: reject the edit.
        }
        // An empty string replaces the typed characters with nothing, so the field keeps its old
        // text. A range of 1 to 100 rejects "125" this way.
        return "";
    }

    // The bounds may be given in either order.
    public final boolean isInRange(int min, int max, int value) {
        // Min 10 and max 1 accepts 1 through 10. When min equals max, only that value passes.
        return (max > min) ? (value >= min) && (value <= max) : (value >= max) && (value <= min);
    }
}

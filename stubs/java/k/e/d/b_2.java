// Stand-in for an obfuscated text helper that the texting bubbles call (k.e.d.b_2.e): whether a text is empty.
package k.e.d;

public final class b_2 {

    private b_2() {
    }

    public static boolean e(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

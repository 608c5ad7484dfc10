// Stand-in for an obfuscated collection helper that the ticket screen calls (b.a.c0.q.c): whether a list holds nothing.
package b.a.c0;

import java.util.Collection;

public final class q {

    private q() {
    }

    public static boolean c(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}

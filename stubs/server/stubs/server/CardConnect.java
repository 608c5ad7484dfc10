// Stand-in for the CardConnect card processor (it can't be had): it records each merchant id the app asks it to test and accepts only the ids a test's own Java call has set up.
package stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardConnect {

    private final Set<String> merchantIds = new HashSet<>();
    private final List<String> tested = new ArrayList<>();

    /** From now on the merchant id is a valid CardConnect merchant. */
    public synchronized void addMerchant(String merchantId) {
        merchantIds.add(merchantId);
    }

    /** The merchant ids the app asked to test, in order. */
    public synchronized List<String> tested() {
        return new ArrayList<>(tested);
    }

    synchronized boolean test(String merchantId) {
        tested.add(merchantId);
        return merchantIds.contains(merchantId);
    }
}

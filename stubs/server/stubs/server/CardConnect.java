// Stand-in for the CardConnect card processor (it can't be had): it records each merchant id the app asks it to test and accepts only the ids a test's own Java call has set up; a card terminal is connected (or in use) only when a test's own call says so.
package stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardConnect {

    private final Set<String> merchantIds = new HashSet<>();
    private final List<String> tested = new ArrayList<>();
    private final java.util.Map<String, String> terminals = new java.util.HashMap<>();

    /** From now on the merchant id is a valid CardConnect merchant. */
    public synchronized void addMerchant(String merchantId) {
        merchantIds.add(merchantId);
    }

    /** From now on the terminal with that name is connected, and in use if told. */
    public synchronized void connectTerminal(String name, boolean inUse) {
        terminals.put(name, inUse ? "CONNECTED_IN_USE" : "CONNECTED");
    }

    synchronized String status(String terminal) {
        return terminals.getOrDefault(terminal, "NOT_CONNECTED");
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

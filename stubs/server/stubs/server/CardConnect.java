// Stand-in for the CardConnect card processor and its card terminals (they can't be had): it records each merchant id the app asks it to test and accepts only the ids a test's own Java call has set up; a card terminal is connected (or in use) only when a test's own call says so.
// A card payment waits on its terminal until a test's own call presents a card and decides approved or declined (presentCard); nothing else approves a payment. Cards on file are the ones a test's call saves; a charge to one is declined unless a test's call has approved that card's charges (approveCharges).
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

    /** A card payment on a terminal, charging the amount and the tip: WAITING for a card, then APPROVED, DECLINED or CANCELLED. */
    static final class Transaction {
        final String id;
        final int ticketId;
        final double amount;
        final double tip;
        String state = "WAITING";
        boolean recorded;

        Transaction(String id, int ticketId, double amount, double tip) {
            this.id = id;
            this.ticketId = ticketId;
            this.amount = amount;
            this.tip = tip;
        }
    }

    private final java.util.Map<String, Transaction> transactions = new java.util.LinkedHashMap<>();
    private final java.util.Map<Integer, List<String>> cardsOnFile = new java.util.HashMap<>();

    synchronized Transaction start(int ticketId, double amount, double tip) {
        Transaction transaction = new Transaction("T" + (transactions.size() + 1), ticketId, amount, tip);
        transactions.put(transaction.id, transaction);
        return transaction;
    }

    synchronized Transaction transaction(String id) {
        return transactions.get(id);
    }

    synchronized boolean cancel(String id) {
        Transaction transaction = transactions.get(id);
        if (transaction == null || !transaction.state.equals("WAITING")) {
            return false;
        }
        transaction.state = "CANCELLED";
        return true;
    }

    /** A card is presented at the terminal of the payment that waits there: the test decides whether it is approved. */
    public synchronized void presentCard(boolean approved) {
        Transaction waiting = transactions.values().stream().filter(t -> t.state.equals("WAITING")).reduce((a, b) -> b)
                .orElseThrow(() -> new IllegalStateException("No payment waits for a card"));
        waiting.state = approved ? "APPROVED" : "DECLINED";
    }

    /** Saves a card ending in those digits on file for the client. */
    public synchronized void addCardOnFile(int clientId, String lastFour) {
        cardsOnFile.computeIfAbsent(clientId, id -> new ArrayList<>()).add(lastFour);
    }

    /** The last four digits of the client's cards on file. */
    public synchronized List<String> cardsOnFile(int clientId) {
        return new ArrayList<>(cardsOnFile.getOrDefault(clientId, List.of()));
    }

    private final java.util.Set<String> approvedCharges = new HashSet<>();

    /** From now on charges to the card on file ending in those digits are approved. */
    public synchronized void approveCharges(String lastFour) {
        approvedCharges.add(lastFour);
    }

    synchronized boolean charge(int clientId, String lastFour) {
        return cardsOnFile.getOrDefault(clientId, List.of()).contains(lastFour) && approvedCharges.contains(lastFour);
    }

    synchronized boolean deleteCard(int clientId, String lastFour) {
        return cardsOnFile.getOrDefault(clientId, new ArrayList<>()).remove(lastFour);
    }
}

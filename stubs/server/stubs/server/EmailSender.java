// Stand-in for the e-mail service, an outside service that can't be had: it sends nothing and records each e-mail that the marketing campaigns would send.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

public class EmailSender {

    private final List<String> sent = new ArrayList<>();

    /** The e-mails that would have been sent, in order, as "account: to: subject". */
    public synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    synchronized void send(String account, String to, String subject) {
        sent.add(account + ": " + to + ": " + subject);
    }
}

// Stand-in for the SMS carrier, an outside service that can't be had: it records each text the app sends to a number. Incoming texts are a test's own call (BackEnd.receiveText).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

public class SmsCarrier {

    private final List<String> sent = new ArrayList<>();

    /** The texts handed to the carrier, in order, as "<number>: <text>". */
    public synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    synchronized void send(String phone, String text) {
        sent.add(phone + ": " + text);
    }
}

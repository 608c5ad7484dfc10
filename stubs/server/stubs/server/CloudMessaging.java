// Stand-in for the cloud messaging (texting) provider, an outside service that can't be had: it records each messaging account the app sets up and opens it.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CloudMessaging {

    private final List<JsonObject> accounts = new ArrayList<>();

    /** The messaging accounts the app set up, in order, as it sent them. */
    public synchronized List<JsonObject> accounts() {
        return new ArrayList<>(accounts);
    }

    synchronized void open(JsonObject account) {
        accounts.add(account.deepCopy());
    }
}

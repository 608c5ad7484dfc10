// Stand-in for QuickBooks (an outside service that can't be had): it records each import the app asks for and connects only the accounts (by their e-mail) whose owner a test's own Java call has let through QuickBooks' connect page.
package stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickBooks {

    private final Set<String> authorized = new HashSet<>();
    private final List<String> imports = new ArrayList<>();

    /** The owner of the account completed QuickBooks' connect page. */
    public synchronized void authorize(String email) {
        authorized.add(email);
    }

    /** The e-mails of the accounts whose import the app asked for, in order. */
    public synchronized List<String> imports() {
        return new ArrayList<>(imports);
    }

    synchronized boolean importFor(String email) {
        imports.add(email);
        return authorized.contains(email);
    }
}

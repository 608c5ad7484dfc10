// In-memory stand-in for the Realm Java database (io.realm), which can't run here: BaseRealm, the base class of an open database handle.
package io.realm;

/**
 * An open handle on one database. Closing a handle ends only that handle: the data stays for the
 * life of the process, and other handles on the same database stay open.
 */
public abstract class BaseRealm {

    final RealmConfiguration config;
    private volatile boolean closed;

    BaseRealm(RealmConfiguration config) {
        this.config = config;
    }

    /** The configuration this handle was opened with; still answers after close(). */
    public RealmConfiguration getConfiguration() {
        return config;
    }

    /** Ends this handle; using it afterwards throws IllegalStateException. */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This database handle has already been closed");
        }
    }
}

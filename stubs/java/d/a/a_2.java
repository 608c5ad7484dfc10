// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): a_2 stands for BaseRealm, the base class of an open database handle.
package d.a;

/**
 * An open handle on one database. Closing a handle ends only that handle: the data stays for the
 * life of the process, and other handles on the same database stay open.
 */
public abstract class a_2 {

    final y config;
    private volatile boolean closed;

    a_2(y config) {
        this.config = config;
    }

    /** The configuration this handle was opened with; still answers after close(). */
    public y j0() {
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

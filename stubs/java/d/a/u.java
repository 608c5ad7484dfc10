// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): u stands for Realm, an open handle on one database.
package d.a;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An open handle on one in-memory database. The data is kept per configuration name (the default
 * database is "default.realm") and lives for the process; every handle on the same name sees the
 * same data. Each N0()/P0() call returns a new handle that is open until its own close().
 *
 * Writes (A0, delete) happen only inside a write block run by J0; elsewhere they throw
 * IllegalStateException. Stored rows and everything handed out are copies: a caller's object
 * changes nothing stored until it is saved again. The primary key rule is in Store.
 */
public class u extends a_2 {

    private boolean inWrite;

    private u(y config) {
        super(config);
    }

    /** A handle on the default database, "default.realm". */
    public static u N0() {
        return new u(new y.a_2().a());
    }

    /** A handle on the database the configuration names. */
    public static u P0(y config) {
        if (config == null) {
            throw new IllegalArgumentException("A configuration is required");
        }
        return new u(config);
    }

    /** Sets up the library; the in-memory stand-in needs nothing set up, so this does nothing. */
    public static void R0(Context context) {
    }

    /** Compacts the database's file. Nothing in memory needs compacting: always true. */
    public static boolean H(y config) {
        return true;
    }

    /**
     * Runs the block as one write: if it throws, every change it made to this database is undone
     * and the exception goes on to the caller. A J0 inside a running block just runs its block as
     * part of the outer write.
     */
    public void J0(b_2 block) {
        checkOpen();
        if (inWrite) {
            block.a(this);
            return;
        }
        Store store = Store.of(config);
        synchronized (store) {
            Map<Class<?>, LinkedHashMap<Object, Object>> before = store.snapshot();
            inWrite = true;
            try {
                block.a(this);
            } catch (RuntimeException | Error e) {
                store.restore(before);
                throw e;
            } finally {
                inWrite = false;
            }
        }
    }

    /** A query over the stored rows of the model class. */
    public <T> g0<T> U0(Class<T> cls) {
        checkOpen();
        return new g0<>(this, cls);
    }

    /** A detached copy of the object (null for null). */
    public <T> T t0(T object) {
        checkOpen();
        return Store.copy(object);
    }

    /**
     * Inserts or updates: stores a copy of the model, replacing the stored row with the same
     * primary key, if any. Only inside a write block.
     */
    public void A0(Object model) {
        checkWrite();
        if (!(model instanceof d0)) {
            throw new IllegalArgumentException("Only models extending d.a.d0 can be stored: " + model);
        }
        Store store = Store.of(config);
        synchronized (store) {
            store.put(model);
        }
    }

    /**
     * Deletes every stored row of the model class. Only inside a write block. (Not called by the
     * first-commit code; added for app.data.realm.AppQueries.)
     */
    public void delete(Class<?> cls) {
        checkWrite();
        Store store = Store.of(config);
        synchronized (store) {
            store.deleteAll(cls);
        }
    }

    /**
     * The code calls this inside a write block, as a "flush pending changes". In memory every
     * write is in place as soon as it is made, so there is nothing to flush: it does nothing.
     */
    public void e0() {
    }

    private void checkWrite() {
        checkOpen();
        if (!inWrite) {
            throw new IllegalStateException("Writes must run inside a write block (u.J0)");
        }
    }

    /**
     * The body of a write block run by J0.
     */
    public interface b_2 {
        void a(u realm);
    }
}

// In-memory stand-in for the Realm Java database (io.realm), which can't run here: Realm, an open handle on one database.
package io.realm;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An open handle on one in-memory database. The data is kept per configuration name (the default
 * database is "default.realm") and lives for the process; every handle on the same name sees the
 * same data. Each getDefaultInstance()/getInstance() call returns a new handle that is open until its own close().
 *
 * Writes (insertOrUpdate, delete) happen only inside a write block run by executeTransaction; elsewhere they throw
 * IllegalStateException. Stored rows and everything handed out are copies: a caller's object
 * changes nothing stored until it is saved again. The primary key rule is in Store.
 */
public class Realm extends BaseRealm {

    private boolean inWrite;

    private Realm(RealmConfiguration config) {
        super(config);
    }

    /** A handle on the default database, "default.realm". */
    public static Realm getDefaultInstance() {
        return new Realm(new RealmConfiguration.Builder().build());
    }

    /** A handle on the database the configuration names. */
    public static Realm getInstance(RealmConfiguration config) {
        if (config == null) {
            throw new IllegalArgumentException("A configuration is required");
        }
        return new Realm(config);
    }

    /** Sets up the library; the in-memory stand-in needs nothing set up, so this does nothing. */
    public static void init(Context context) {
    }

    /** Compacts the database's file. Nothing in memory needs compacting: always true. */
    public static boolean compactRealm(RealmConfiguration config) {
        return true;
    }

    /**
     * Runs the block as one write: if it throws, every change it made to this database is undone
     * and the exception goes on to the caller. An executeTransaction inside a running block just runs its block as
     * part of the outer write.
     */
    public void executeTransaction(Transaction block) {
        checkOpen();
        if (inWrite) {
            block.execute(this);
            return;
        }
        Store store = Store.of(config);
        synchronized (store) {
            Map<Class<?>, LinkedHashMap<Object, Object>> before = store.snapshot();
            inWrite = true;
            try {
                block.execute(this);
            } catch (RuntimeException | Error e) {
                store.restore(before);
                throw e;
            } finally {
                inWrite = false;
            }
        }
    }

    /** A query over the stored rows of the model class. */
    public <T> RealmQuery<T> where(Class<T> cls) {
        checkOpen();
        return new RealmQuery<>(this, cls);
    }

    /** A detached copy of the object (null for null). */
    public <T> T copyFromRealm(T object) {
        checkOpen();
        return Store.copy(object);
    }

    /**
     * Inserts or updates: stores a copy of the model, replacing the stored row with the same
     * primary key, if any. Only inside a write block.
     */
    public void insertOrUpdate(Object model) {
        checkWrite();
        if (!(model instanceof RealmObject)) {
            throw new IllegalArgumentException("Only models extending io.realm.RealmObject can be stored: " + model);
        }
        Store store = Store.of(config);
        synchronized (store) {
            store.put(model);
        }
    }

    /** Deletes every stored row of the model class. Only inside a write block. */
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
            throw new IllegalStateException("Writes must run inside a write block (Realm.executeTransaction)");
        }
    }

    /**
     * The body of a write block run by executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}

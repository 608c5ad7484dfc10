// In-memory stand-in for the Realm Java database (io.realm), which can't run here: RealmObjectProxy, the internal proxy interface of objects the database manages.
package io.realm.internal;

/**
 * Implemented only by objects the database itself manages. This in-memory stand-in never makes
 * such objects, so the models' "if (this instanceof RealmObjectProxy)" branches never run.
 */
public interface RealmObjectProxy {

    /** Hands the managed object its database context. */
    void realm$injectObjectContext();
}

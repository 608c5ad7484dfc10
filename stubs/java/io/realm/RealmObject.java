// In-memory stand-in for the Realm Java database (io.realm), which can't run here: RealmObject, the base class of stored models.
package io.realm;

/**
 * Base class of the models the database stores. It holds nothing: a model keeps its values in its
 * own fields and accessor methods, and the database copies those fields in and out.
 */
public abstract class RealmObject {
}

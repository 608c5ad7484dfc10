// In-memory stand-in for the Realm Java database (io.realm), which can't run here: the generated accessor interface of app.prefs.SortedTimedItem.
package io.realm;

/**
 * The field accessors of SortedTimedItem, which implements them on its own fields.
 */
public interface app_prefs_SortedTimedItemRealmProxyInterface {

    /** Reads label. */
    String realmGet$label();

    /** Writes label. */
    void realmSet$label(String label);

    /** Reads sortOrder. */
    int realmGet$sortOrder();

    /** Writes sortOrder. */
    void realmSet$sortOrder(int sortOrder);

    /** Reads dateTime. */
    String realmGet$dateTime();

    /** Writes dateTime. */
    void realmSet$dateTime(String dateTime);

    /** Reads id. */
    int realmGet$id();

    /** Writes id. */
    void realmSet$id(int id);
}

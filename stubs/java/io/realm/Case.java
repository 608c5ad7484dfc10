// In-memory stand-in for the Realm Java database (io.realm), which can't run here: Case, the case rule of a text comparison in a query.
package io.realm;

/**
 * Whether a text comparison in a query tells upper from lower case.
 */
public enum Case {
    /** Upper and lower case differ. */
    SENSITIVE,
    /** Upper and lower case are the same. */
    INSENSITIVE
}

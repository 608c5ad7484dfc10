// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): d_2 stands for Case, the case rule of a text comparison in a query.
package d.a;

/**
 * Whether a text comparison in a query tells upper from lower case.
 */
public enum d_2 {
    /** Upper and lower case differ. */
    SENSITIVE,
    /** Upper and lower case are the same. */
    INSENSITIVE
}

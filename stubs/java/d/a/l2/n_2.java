// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): n_2 stands for the internal proxy interface of objects the database manages.
package d.a.l2;

/**
 * Implemented only by objects the database itself manages. This in-memory stand-in never makes
 * such objects, so the models' "if (this instanceof n_2)" branches never run.
 */
public interface n_2 {

    /** Hands the managed object its database context. */
    void L7();
}

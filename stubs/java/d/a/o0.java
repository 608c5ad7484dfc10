// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): o0 stands for the generated accessor interface of app.prefs.SortedTimedItem.
package d.a;

/**
 * The field accessors of SortedTimedItem, which implements them on its own fields.
 */
public interface o0 {

    /** Reads label. */
    String e9();

    /** Writes label. */
    void sc(String label);

    /** Reads sortOrder. */
    int s4();

    /** Writes sortOrder. */
    void ga(int sortOrder);

    /** Reads dateTime. */
    String J3();

    /** Writes dateTime. */
    void p8(String dateTime);

    /** Reads id. */
    int Xb();

    /** Writes id. */
    void Y3(int id);
}

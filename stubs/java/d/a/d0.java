// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): d0 stands for RealmObject, the base class of stored models.
package d.a;

/**
 * Base class of the models the database stores. It holds nothing: a model keeps its values in its
 * own fields and accessor methods, and the database copies those fields in and out.
 */
public abstract class d0 {
}

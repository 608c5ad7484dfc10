// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): y stands for RealmConfiguration, which names one database.
package d.a;

/**
 * Names one database. Every configuration with the same name reaches the same data.
 */
public class y {

    /** The name of the database that u.N0() opens. */
    static final String DEFAULT_NAME = "default.realm";

    final String name;

    y(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "y(" + name + ")";
    }

    /**
     * Builds a configuration.
     */
    public static class a_2 {

        private String name = DEFAULT_NAME;

        /** Sets the database's name; without it the name is "default.realm". */
        public a_2 g(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A database name must not be empty");
            }
            this.name = name;
            return this;
        }

        /**
         * The one no-arg option the code sets. What it selects in the real library can't be read
         * from the code, and nothing in memory depends on it: it is accepted and ignored.
         */
        public a_2 b() {
            return this;
        }

        /** Builds the configuration. */
        public y a() {
            return new y(name);
        }
    }
}

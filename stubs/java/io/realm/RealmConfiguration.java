// In-memory stand-in for the Realm Java database (io.realm), which can't run here: RealmConfiguration, which names one database.
package io.realm;

/**
 * Names one database. Every configuration with the same name reaches the same data.
 */
public class RealmConfiguration {

    /** The name of the database that Realm.getDefaultInstance() opens. */
    static final String DEFAULT_NAME = "default.realm";

    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "RealmConfiguration(" + name + ")";
    }

    /**
     * Builds a configuration.
     */
    public static class Builder {

        private String name = DEFAULT_NAME;

        /** Sets the database's name; without it the name is "default.realm". */
        public Builder name(String name) {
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
        public Builder b() {
            return this;
        }

        /** Builds the configuration. */
        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}

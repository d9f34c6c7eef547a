// Stand-in for Realm 3.x (io.realm): the settings of the default Realm, recorded only (the
// in-memory store has no file, schema version or migration).
package io.realm;

public class RealmConfiguration {
    private final boolean deleteRealmIfMigrationNeeded;
    private final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.schemaVersion = builder.schemaVersion;
    }

    public static class Builder {
        private boolean deleteRealmIfMigrationNeeded;
        private long schemaVersion;

        public Builder() {
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

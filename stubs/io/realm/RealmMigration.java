/*
 * Stand-in for io.realm.RealmMigration (Realm Java, realm-android-library): run when a store of an older schema
 * version is opened with a configuration of a newer one, inside a write transaction.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

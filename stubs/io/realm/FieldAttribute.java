/*
 * Stand-in for io.realm.FieldAttribute (Realm Java, realm-android-library): attributes of a field added by a migration.
 */
package io.realm;

public enum FieldAttribute {
    /**
     * Realm also has INDEXED, which this stub leaves out.
     */
    PRIMARY_KEY,
    REQUIRED
}

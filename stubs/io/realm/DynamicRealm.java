/*
 * Stand-in for io.realm.DynamicRealm (Realm Java, realm-android-library): the store seen by a migration, with its
 * classes named by their simple names.
 */
package io.realm;

public class DynamicRealm {

    private final RealmStore store;
    private RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        if (schema == null) {
            schema = new RealmSchema(store);
        }
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        RealmObjectSchema objectSchema = getSchema().get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        }
        return new RealmQuery<>(objectSchema::objects, store);
    }
}

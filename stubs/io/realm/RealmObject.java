/*
 * Stand-in for io.realm.RealmObject (Realm Java, realm-android-library), the base of the stored model classes.
 * An object is managed while the in-memory store of a Realm keeps it (see RealmStore).
 */
package io.realm;

public abstract class RealmObject {

    /** The store that keeps this object, null for an unmanaged or deleted object. Not a field of the model. */
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    /** False once the object has been deleted from its Realm; unmanaged objects are always valid. */
    public boolean isValid() {
        return !realmDeleted;
    }

    /**
     * A deleted object counts as unmanaged here. Realm still reports a deleted object as managed,
     * just no longer valid.
     */
    public boolean isManaged() {
        return realmStore != null;
    }

    /** Deletes the object from its Realm, inside a write transaction. */
    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException(realmDeleted
                    ? "Object is no longer managed by Realm. Has it been deleted?"
                    : "Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(this);
    }
}

/*
 * Stand-in for io.realm.OrderedRealmCollectionSnapshot (Realm Java, realm-android-library): the objects that results
 * held when the snapshot was taken, whatever is stored or deleted later.
 */
package io.realm;

import java.util.List;

public class OrderedRealmCollectionSnapshot<E extends RealmObject> extends RealmResults<E> {

    OrderedRealmCollectionSnapshot(List<E> rows, Object lock) {
        super(rows, lock);
    }

    /** Deletes each object of the snapshot that is still stored. Must run inside a write transaction. */
    public boolean deleteAllFromRealm() {
        for (E row : this) {
            if (row.isValid()) row.deleteFromRealm();
        }
        return !isEmpty();
    }
}

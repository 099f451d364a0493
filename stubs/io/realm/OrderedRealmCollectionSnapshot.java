/*
 * Stand-in for io.realm.OrderedRealmCollectionSnapshot (Realm Java, realm-android-library): the objects that results
 * held when the snapshot was taken, whatever is stored or deleted later.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class OrderedRealmCollectionSnapshot<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    OrderedRealmCollectionSnapshot(List<E> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes each object of the snapshot that is still stored. Must run inside a write transaction. */
    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            if (row.isValid()) row.deleteFromRealm();
        }
        return !rows.isEmpty();
    }
}

/*
 * Stand-in for io.realm.RealmResults (Realm Java, realm-android-library): the objects a query found, in order.
 * Unlike Realm's live results it holds the objects found when the query ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Realm, reading these results off their Realm's thread does not throw.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;
    private final Object lock;

    RealmResults(List<E> rows, Object lock) {
        this.rows = rows;
        this.lock = lock;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** The same objects, ordered by the value of a field (ascending, nulls first). */
    public RealmResults<E> sort(String fieldName) {
        List<E> sorted = new ArrayList<>(rows);
        synchronized (lock) {
            sorted.sort(RealmStore.byField(fieldName));
        }
        return new RealmResults<>(sorted, lock);
    }

    public OrderedRealmCollectionSnapshot<E> createSnapshot() {
        return new OrderedRealmCollectionSnapshot<>(new ArrayList<>(rows), lock);
    }
}

/*
 * Stand-in for io.realm.RealmQuery (Realm Java, realm-android-library): conditions on field paths, walked by
 * reflection over the objects of the in-memory store. A path through a list matches when any element matches.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E extends RealmObject> {

    private final Supplier<List<E>> rows;
    private final Object lock;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private String sortField;

    /** lock: the store, held while fields are read, so that a write on another thread does not interleave. */
    RealmQuery(Supplier<List<E>> rows, Object lock) {
        this.rows = rows;
        this.lock = lock;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return matching(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return matching(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return matching(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        List<Integer> accepted = Arrays.asList(values);
        return matching(fieldName, v -> accepted.stream().anyMatch(a -> RealmStore.sameValue(v, a)));
    }

    /** Orders the results by the value of a field (ascending, nulls first). */
    public RealmQuery<E> sort(String fieldName) {
        sortField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (lock) {
            for (E row : rows.get()) {
                if (conditions.stream().allMatch(c -> c.test(row))) {
                    found.add(row);
                }
            }
            if (sortField != null) {
                found.sort(RealmStore.byField(sortField));
            }
        }
        return new RealmResults<>(found, lock);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> matching(String fieldName, Predicate<Object> test) {
        conditions.add(row -> RealmStore.valuesAt(row, fieldName).stream().anyMatch(test));
        return this;
    }
}

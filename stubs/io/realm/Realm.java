/*
 * Stand-in for io.realm.Realm (Realm Java, realm-android-library), whose native library cannot load on the JVM that
 * Robolectric runs on. A Realm reads and writes the in-memory store of its configuration's file (see RealmStore):
 * objects are kept per class and primary key, writes happen in transactions that roll back on failure.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm implements Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Must be called once, before configurations are built: they keep their files in the app's files folder. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.open(configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(() -> {
            checkOpen();
            return store.rows(clazz);
        }, store);
    }

    // ----------------------------- transactions ----------------------------- //

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    /** Undoes the writes of the current transaction. */
    public void cancelTransaction() {
        checkOpen();
        store.rollback();
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    /** Runs the transaction and commits it, or cancels it and rethrows when it fails. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ----------------------------- writes ----------------------------- //

    /** Stores a copy of a new object (and of the objects it links to) and returns it. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkOpen();
        IdentityHashMap<RealmObject, RealmObject> copies = new IdentityHashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.copyIn(object, false, copies));
        }
        return managed;
    }

    /** Like copyToRealm, but an object whose primary key is stored already is updated. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    // ----------------------------- reads ----------------------------- //

    /** A detached copy of a stored object and of the objects it links to. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        checkValidManaged(object);
        synchronized (store) {
            return RealmStore.copyOut(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        IdentityHashMap<RealmObject, RealmObject> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) {
                checkValidManaged(object);
                detached.add(RealmStore.copyOut(object, copies));
            }
        }
        return detached;
    }

    // ----------------------------- life cycle ----------------------------- //

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (store.inTransaction()) {
            store.rollback();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static void checkValidManaged(RealmObject object) {
        if (object == null || !object.isManaged() || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}

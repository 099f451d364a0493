/*
 * Stand-in for the storage engine of Realm Java (io.realm, realm-android-library): its native library cannot load on
 * the JVM that Robolectric runs on. The objects of one Realm file (directory + name of its configuration) are kept in
 * memory, per class and primary key; their fields are read and written by reflection.
 */
package io.realm;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> PERSISTED_FIELDS = new ConcurrentHashMap<>();

    private final String path;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private long schemaVersion;
    private Snapshot snapshot;

    private RealmStore(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    /** The store of the configuration's file, brought to the configuration's schema version. */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.path);
            if (store == null) {
                store = new RealmStore(configuration.path, configuration.schemaVersion);
                STORES.put(configuration.path, store);
            } else if (store.schemaVersion > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.schemaVersion + ".");
            } else if (store.schemaVersion < configuration.schemaVersion) {
                store.migrate(configuration);
            }
            return store;
        }
    }

    private void migrate(RealmConfiguration configuration) {
        if (!configuration.deleteRealmIfMigrationNeeded && configuration.migration == null) {
            // This stub throws IllegalStateException here, where Realm throws
            // RealmMigrationNeededException when the schema version rises with neither a migration
            // nor deleteRealmIfMigrationNeeded set.
            throw new IllegalStateException("Migration is required due to schema version change from "
                    + schemaVersion + " to " + configuration.schemaVersion + " in " + path);
        }
        begin();
        try {
            if (configuration.deleteRealmIfMigrationNeeded) {
                deleteAll();
            } else {
                configuration.migration.migrate(new DynamicRealm(this), schemaVersion, configuration.schemaVersion);
            }
            commit();
        } catch (RuntimeException e) {
            rollback();
            throw e;
        }
        schemaVersion = configuration.schemaVersion;
    }

    // ----------------------------- transactions ----------------------------- //

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        snapshot = new Snapshot();
    }

    void commit() {
        checkInTransaction();
        snapshot = null;
        writeLock.unlock();
    }

    void rollback() {
        checkInTransaction();
        snapshot.restore();
        snapshot = null;
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** What the tables and the fields of their objects held when the transaction began. */
    private final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> rows = new LinkedHashMap<>();
        private final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
        private final Map<RealmObject, Object[]> listContents = new IdentityHashMap<>();

        Snapshot() {
            synchronized (RealmStore.this) {
                for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                    rows.put(table.getKey(), new ArrayList<>(table.getValue()));
                    List<Field> fields = persistedFields(table.getKey());
                    for (RealmObject object : table.getValue()) {
                        Object[] fieldValues = new Object[fields.size()];
                        Object[] lists = new Object[fields.size()];
                        for (int i = 0; i < fields.size(); i++) {
                            fieldValues[i] = get(fields.get(i), object);
                            if (fieldValues[i] instanceof RealmList) {
                                lists[i] = new ArrayList<>((RealmList<?>) fieldValues[i]);
                            }
                        }
                        values.put(object, fieldValues);
                        listContents.put(object, lists);
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            synchronized (RealmStore.this) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject object : table) {
                        if (!values.containsKey(object)) {
                            object.realmStore = null;
                            object.realmDeleted = true;
                        }
                    }
                }
                tables.clear();
                for (Map.Entry<Class<?>, List<RealmObject>> table : rows.entrySet()) {
                    tables.put(table.getKey(), new ArrayList<>(table.getValue()));
                }
                for (Map.Entry<RealmObject, Object[]> entry : values.entrySet()) {
                    RealmObject object = entry.getKey();
                    List<Field> fields = persistedFields(object.getClass());
                    Object[] lists = listContents.get(object);
                    for (int i = 0; i < fields.size(); i++) {
                        set(fields.get(i), object, entry.getValue()[i]);
                        if (lists[i] != null) {
                            RealmList<Object> list = (RealmList<Object>) entry.getValue()[i];
                            list.clear();
                            list.addAll((List<Object>) lists[i]);
                        }
                    }
                    object.realmStore = RealmStore.this;
                    object.realmDeleted = false;
                }
            }
        }
    }

    // ----------------------------- tables ----------------------------- //

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** The objects of a class, as a list of their own. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        // The copy is taken at query time, so results built from it keep the same objects after
        // later writes add or delete rows, unlike Realm's live results, which update themselves.
        return new ArrayList<>((List<E>) table(clazz));
    }

    synchronized List<Class<?>> classes() {
        return new ArrayList<>(tables.keySet());
    }

    private RealmObject findByPrimaryKey(Class<?> clazz, Field key, Object value) {
        for (RealmObject object : table(clazz)) {
            if (sameValue(get(key, object), value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Keeps a managed copy of the object and of the objects it links to, merging objects with a primary key that is
     * already stored (or failing on them, when update is false). Returns the managed copy.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copyIn(E object, boolean update, Map<RealmObject, RealmObject> copies) {
        checkInTransaction();
        if (object.realmStore == this) {
            return object;
        }
        RealmObject done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<? extends RealmObject> clazz = object.getClass();
        Field key = primaryKeyField(clazz);
        RealmObject target = key == null ? null : findByPrimaryKey(clazz, key, get(key, object));
        if (target != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(key, object)
                    + " in " + clazz.getSimpleName());
        }
        if (target == null) {
            target = newInstance(clazz);
            target.realmStore = this;
            table(clazz).add(target);
        }
        copies.put(object, target);
        for (Field field : persistedFields(clazz)) {
            set(field, target, copyValueIn(get(field, object), update, copies));
        }
        return (E) target;
    }

    private Object copyValueIn(Object value, boolean update, Map<RealmObject, RealmObject> copies) {
        if (value instanceof RealmObject) {
            return copyIn((RealmObject) value, update, copies);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmObject ? copyIn((RealmObject) element, update, copies) : element);
            }
            return list;
        }
        return value;
    }

    /** A detached copy of a managed object and of the objects it links to. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyOut(E object, Map<RealmObject, RealmObject> copies) {
        RealmObject done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        RealmObject copy = newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : persistedFields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copyOut((RealmObject) value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? copyOut((RealmObject) element, copies) : element);
                }
                value = list;
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        if (object.realmStore != this) {
            throw new IllegalStateException("Object is no longer managed by this Realm. Has it been deleted?");
        }
        table(object.getClass()).removeIf(o -> o == object);
        dropLinksTo(Collections.singletonList(object));
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> deleted = new ArrayList<>(table(clazz));
        table(clazz).clear();
        dropLinksTo(deleted);
    }

    synchronized void deleteAll() {
        checkInTransaction();
        List<RealmObject> deleted = new ArrayList<>();
        for (List<RealmObject> table : tables.values()) {
            deleted.addAll(table);
            table.clear();
        }
        dropLinksTo(deleted);
    }

    /** Marks the objects deleted and, as Realm does, clears the links and list entries that point to them. */
    private void dropLinksTo(Collection<RealmObject> deleted) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(deleted);
        for (RealmObject object : gone) {
            object.realmStore = null;
            object.realmDeleted = true;
        }
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                for (Field field : persistedFields(object.getClass())) {
                    Object value = get(field, object);
                    if (value instanceof RealmObject && gone.contains(value)) {
                        set(field, object, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(gone::contains);
                    }
                }
            }
        }
    }

    /** The objects of the source class whose field links to the target (a @LinkingObjects field). */
    private synchronized List<RealmObject> linkingObjects(RealmObject target, Class<?> source, String fieldName) {
        List<RealmObject> result = new ArrayList<>();
        Field field = field(source, fieldName);
        for (RealmObject object : table(source)) {
            Object value = get(field, object);
            boolean links = value == target;
            if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    links |= element == target;
                }
            }
            if (links) {
                result.add(object);
            }
        }
        return result;
    }

    // ----------------------------- field paths ----------------------------- //

    /** The values a field path (such as "shopcategories.id") reaches from an object, lists flattened. */
    static List<Object> valuesAt(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object value = valueOf(o, name);
                if (value instanceof Collection) {
                    next.addAll((Collection<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object valueOf(Object object, String name) {
        if (object instanceof DynamicRealmObject) {
            return ((DynamicRealmObject) object).get(name);
        }
        Field field = field(object.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                    + object.getClass().getSimpleName() + "'.");
        }
        LinkingObjects link = field.getAnnotation(LinkingObjects.class);
        if (link == null) {
            return get(field, object);
        }
        RealmObject target = (RealmObject) object;
        Class<?> source = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return target.realmStore == null ? Collections.emptyList()
                : target.realmStore.linkingObjects(target, source, link.value());
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    /** Orders objects by the first value of a field path, nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> Comparator<E> byField(String path) {
        return (left, right) -> {
            List<Object> a = valuesAt(left, path);
            List<Object> b = valuesAt(right, path);
            Comparable x = a.isEmpty() ? null : (Comparable) a.get(0);
            Comparable y = b.isEmpty() ? null : (Comparable) b.get(0);
            if (x == null || y == null) {
                return x == y ? 0 : x == null ? -1 : 1;
            }
            return x.compareTo(y);
        };
    }

    // ----------------------------- reflection ----------------------------- //

    /** The stored fields of a model class and its model superclasses. */
    static List<Field> persistedFields(Class<?> clazz) {
        return PERSISTED_FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> type = c; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked with Realm's @Ignore annotation are not skipped here, so they
                    // are stored, copied, restored on rollback and queried like any other field,
                    // unlike Realm, which leaves them out of the schema.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(LinkingObjects.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** A field of the class or of its superclasses, or null. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> type = clazz; type != null && type != RealmObject.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " needs a no-argument constructor.", e);
        }
    }
}

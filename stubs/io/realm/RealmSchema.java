/*
 * Stand-in for io.realm.RealmSchema (Realm Java, realm-android-library): the classes of a store during a migration,
 * by simple class name. Classes created or renamed here exist for the rest of the migration.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
        for (Class<?> clazz : store.classes()) {
            classes.put(clazz.getSimpleName(), new RealmObjectSchema(store, clazz.getSimpleName(), clazz));
        }
    }

    /** The schema of a class, or null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /**
     * Accepts an empty class name, unlike Realm, which throws IllegalArgumentException for a null
     * or empty one.
     */
    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(store, className, null);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /** Removes a class and deletes its objects. */
    public void remove(String className) {
        RealmObjectSchema objectSchema = classes.remove(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        objectSchema.deleteObjects();
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        if (classes.containsKey(newClassName)) {
            throw new IllegalArgumentException(newClassName + " cannot be renamed because the new class already exists.");
        }
        RealmObjectSchema objectSchema = classes.remove(oldClassName);
        if (objectSchema == null) {
            throw new IllegalArgumentException(oldClassName + " cannot be renamed because it doesn't exist.");
        }
        objectSchema.className = newClassName;
        classes.put(newClassName, objectSchema);
        return objectSchema;
    }
}

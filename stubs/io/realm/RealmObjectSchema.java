/*
 * Stand-in for io.realm.RealmObjectSchema (Realm Java, realm-android-library): the fields of one class during a
 * migration. Fields the model class declares are read and written on its objects; values of fields it lacks (added by
 * the migration) are kept here until the migration ends.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private static final class Property {
        boolean nullable;

        Property(boolean nullable) {
            this.nullable = nullable;
        }
    }

    private final RealmStore store;
    private final Class<?> modelClass;
    private final Map<String, Property> properties = new LinkedHashMap<>();
    private final Map<RealmObject, Map<String, Object>> extraValues = new IdentityHashMap<>();
    private String primaryKey;
    String className;

    /** modelClass is null for a class the migration creates. */
    RealmObjectSchema(RealmStore store, String className, Class<?> modelClass) {
        this.store = store;
        this.className = className;
        this.modelClass = modelClass;
        if (modelClass != null) {
            for (Field field : RealmStore.persistedFields(modelClass)) {
                properties.put(field.getName(), new Property(!field.getType().isPrimitive()));
            }
            Field key = RealmStore.primaryKeyField(modelClass);
            primaryKey = key == null ? null : key.getName();
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        addProperty(fieldName, !fieldType.isPrimitive());
        // Attributes other than PRIMARY_KEY and REQUIRED are skipped in this stub, whereas Realm
        // adds a search index for INDEXED.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            } else if (attribute == FieldAttribute.REQUIRED) {
                setRequired(fieldName, true);
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkLinkTarget(objectSchema);
        addProperty(fieldName, true);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkLinkTarget(objectSchema);
        addProperty(fieldName, false);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        property(fieldName);
        properties.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (Map<String, Object> values : extraValues.values()) {
            values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        Property property = property(currentFieldName);
        if (properties.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        List<RealmObject> objects = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (DynamicRealmObject object : objects()) {
            objects.add(object.object());
            values.add(get(object.object(), currentFieldName));
        }
        properties.remove(currentFieldName);
        properties.put(newFieldName, property);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (int i = 0; i < objects.size(); i++) {
            Map<String, Object> extra = extraValues.get(objects.get(i));
            if (extra != null) {
                extra.remove(currentFieldName);
            }
            put(objects.get(i), newFieldName, values.get(i));
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return properties.containsKey(fieldName);
    }

    public boolean isNullable(String fieldName) {
        return property(fieldName).nullable;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        // Only the flag changes here, so values that are already null stay null; Realm, when a
        // field becomes required, replaces existing nulls with the default value of the field's
        // type.
        property(fieldName).nullable = nullable;
        return this;
    }

    public boolean isRequired(String fieldName) {
        return !isNullable(fieldName);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return setNullable(fieldName, !required);
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        property(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        // This stub does not look at the values that objects already hold, while Realm fails when
        // existing objects have duplicate values in the new primary key field.
        primaryKey = fieldName;
        return this;
    }

    /** Applies the function to every object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : objects()) {
            function.apply(object);
        }
        return this;
    }

    // ----------------------------- used by DynamicRealm / DynamicRealmObject ----------------------------- //

    List<DynamicRealmObject> objects() {
        List<DynamicRealmObject> objects = new ArrayList<>();
        if (modelClass != null) {
            for (Object object : store.rows(modelClass)) {
                objects.add(new DynamicRealmObject((RealmObject) object, this));
            }
        }
        return objects;
    }

    void deleteObjects() {
        if (modelClass != null) {
            store.deleteAll(modelClass);
        }
        extraValues.clear();
    }

    Object get(RealmObject object, String fieldName) {
        property(fieldName);
        Field field = modelField(fieldName);
        if (field != null) {
            return RealmStore.get(field, object);
        }
        Map<String, Object> values = extraValues.get(object);
        return values == null ? null : values.get(fieldName);
    }

    void set(RealmObject object, String fieldName, Object value) {
        if (value == null && !property(fieldName).nullable) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + fieldName + "' to null.");
        }
        store.checkInTransaction();
        put(object, fieldName, value);
    }

    private void put(RealmObject object, String fieldName, Object value) {
        Field field = modelField(fieldName);
        if (field != null) {
            RealmStore.set(field, object, value);
        } else {
            extraValues.computeIfAbsent(object, o -> new HashMap<>()).put(fieldName, value);
        }
    }

    private Field modelField(String fieldName) {
        return modelClass == null ? null : RealmStore.field(modelClass, fieldName);
    }

    private void addProperty(String fieldName, boolean nullable) {
        if (properties.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        properties.put(fieldName, new Property(nullable));
    }

    private Property property(String fieldName) {
        Property property = properties.get(fieldName);
        if (property == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return property;
    }

    private static void checkLinkTarget(RealmObjectSchema objectSchema) {
        if (objectSchema == null) {
            throw new IllegalArgumentException("A linked class must be a class of the schema.");
        }
    }
}

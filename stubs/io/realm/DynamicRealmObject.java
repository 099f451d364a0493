/*
 * Stand-in for io.realm.DynamicRealmObject (Realm Java, realm-android-library): a stored object read and written by
 * field name during a migration, following the schema the migration has built so far.
 */
package io.realm;

public class DynamicRealmObject extends RealmObject {

    private final RealmObject object;
    private final RealmObjectSchema schema;

    DynamicRealmObject(RealmObject object, RealmObjectSchema schema) {
        this.object = object;
        this.schema = schema;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) schema.get(object, fieldName);
    }

    /**
     * Reading a field whose stored value is not a String fails here with a ClassCastException from
     * the cast, whereas Realm's DynamicRealmObject checks the field type and throws
     * IllegalArgumentException.
     */
    public String getString(String fieldName) {
        return (String) schema.get(object, fieldName);
    }

    public boolean getBoolean(String fieldName) {
        Object value = schema.get(object, fieldName);
        if (value == null) {
            throw new IllegalArgumentException("Boolean field '" + fieldName + "' is null.");
        }
        return (Boolean) value;
    }

    public int getInt(String fieldName) {
        Object value = schema.get(object, fieldName);
        if (value == null) {
            throw new IllegalArgumentException("Integer field '" + fieldName + "' is null.");
        }
        return ((Number) value).intValue();
    }

    public void set(String fieldName, Object value) {
        schema.set(object, fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        schema.set(object, fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        schema.set(object, fieldName, value);
    }

    public void setString(String fieldName, String value) {
        schema.set(object, fieldName, value);
    }

    RealmObject object() {
        return object;
    }

    @Override
    public boolean isValid() {
        return object.isValid();
    }

    @Override
    public void deleteFromRealm() {
        object.deleteFromRealm();
    }
}

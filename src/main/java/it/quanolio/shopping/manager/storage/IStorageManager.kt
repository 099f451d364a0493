package it.quanolio.shopping.manager.storage

import java.lang.reflect.Type

/**
 * Key-value storage of the app's own data (flags, followed shop ids, cached objects as JSON).
 */
interface IStorageManager {

    fun saveString(key: String, value: String)

    /** The stored string, or "" when there is none. */
    fun getString(key: String): String

    fun saveBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, default: Boolean = false): Boolean

    fun saveIntSet(key: String, value: Set<Int>)

    /** The stored set, or an empty set when there is none. */
    fun getIntSet(key: String): Set<Int>

    /** Stores the object as JSON. */
    fun saveObject(key: String, value: Any?)

    /** The stored object read as [type], or null when there is none. */
    fun <T> getObject(key: String, type: Type): T?

    fun <T> getObject(key: String, clazz: Class<T>): T?

    fun contains(key: String): Boolean

    fun clearKey(key: String)

    /** Removes every key that starts with [prefix]. */
    fun clearKeyPrefix(prefix: String)
}

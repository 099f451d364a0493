/*
 * Keeps values in `SharedPreferences`. Every write opens its own editor and ends with `apply()`,
 * which commits asynchronously. Int sets are stored as string sets, and objects are stored as Gson
 * JSON strings.
 */
package it.quanolio.shopping.manager.storage

import android.content.SharedPreferences

import com.google.gson.Gson

import java.lang.reflect.Type

/**
 * [IStorageManager] on the app's shared preferences (the ones [it.quanolio.shopping.util.SharedPrefs] uses), with
 * objects kept as JSON written and read by the app's [Gson].
 */
class StorageManager(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : IStorageManager {

    override fun saveString(key: String, value: String) =
        preferences.edit().putString(key, value).apply()

    /**
     * A missing key or a stored null both read as an empty string.
     */
    override fun getString(key: String): String = preferences.getString(key, null) ?: ""

    override fun saveBoolean(key: String, value: Boolean) =
        preferences.edit().putBoolean(key, value).apply()

    override fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    override fun saveIntSet(key: String, value: Set<Int>) =
        preferences.edit().putStringSet(key, value.map { it.toString() }.toSet()).apply()

    override fun getIntSet(key: String): Set<Int> =
        preferences.getStringSet(key, null)?.map { it.toInt() }?.toSet() ?: emptySet()

    override fun saveObject(key: String, value: Any?) =
        preferences.edit().putString(key, gson.toJson(value)).apply()

    override fun <T> getObject(key: String, type: Type): T? =
        preferences.getString(key, null)?.let { gson.fromJson<T>(it, type) }

    override fun <T> getObject(key: String, clazz: Class<T>): T? {
        // A `Class` is a `Type`, so this delegates to the `Type` overload.
        val type: Type = clazz
        return getObject<T>(key, type)
    }

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun clearKey(key: String) = preferences.edit().remove(key).apply()

    override fun clearKeyPrefix(prefix: String) {
        val editor = preferences.edit()
        // Matching keys are taken from a snapshot of all entries and removed in one editor. For
        // example, prefix `shop_` removes `shop_1` and `shop_2` but leaves `myshop_1`.
        preferences.all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
        editor.apply()
    }
}

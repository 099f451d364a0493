/*
 * Reads and writes one private preferences file named after the package. Each accessor looks the
 * file up again through the application context. Writes use apply, so reads in the same process
 * see the new value at once while the disk write finishes later. Key supplies fixed names, and the
 * String overloads let other code, such as the onboarding flags, keep its own keys in the same
 * file.
 */
package it.quanolio.shopping.util

import android.content.Context
import android.content.SharedPreferences

import it.quanolio.shopping.QuanolioApplication

/**
 * The app's shared preferences: session, mall key, flags and the small state of some screens.
 */
object SharedPrefs {

    /**
     * Only these value strings reach storage: renaming a constant is harmless, but changing its
     * value loses what was stored before.
     */
    enum class Key(val value: String) {
        SESSION("session"),
        MALL_API_KEY("mall_api_key"),
        LastTimeContentRetrieved("last_time_content_retrieved"),
        ViewedReservation("viewed_reservation"),
        GUEST_APPROVED_TO_SHARE_CONTACT("guest_approved_to_share_contact"),
        PARKING_CONSENT_GRANTED("parking_consent_granted"),
        MOVIES_LIST("movies_list"),
        MOVIES_LIST_OBTAIN_DATE("movies_list_obtain_date"),
        NEW_HOME_TAB_TOUR("new_home_tab_tour"),
        Filters("filters")
    }

    /** The app's default shared preferences, also used by the storage manager. */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    private val appPreferences: SharedPreferences get() = preferences(QuanolioApplication.appContext)

    @JvmStatic
    fun put(key: Key, value: String?) = appPreferences.edit().putString(key.value, value).apply()

    @JvmStatic
    fun put(key: Key, value: Boolean) = put(key.value, value)

    @JvmStatic
    fun put(key: String, value: Boolean) = appPreferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getString(key: Key): String? = appPreferences.getString(key.value, null)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: Key, default: Boolean = false): Boolean = getBoolean(key.value, default)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = appPreferences.getBoolean(key, default)

    @JvmStatic
    fun getStringSet(key: Key, default: Set<String>): Set<String> =
        appPreferences.getStringSet(key.value, null)?.toSet() ?: default

    @JvmStatic
    fun removeKey(key: Key) = appPreferences.edit().remove(key.value).apply()
}

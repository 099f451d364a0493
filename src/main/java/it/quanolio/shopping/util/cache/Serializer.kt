package it.quanolio.shopping.util.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object Serializer {

    /** Reads JSON as [T], generic types included (for example a list of items). */
    inline fun <reified T> fromJson(gson: Gson, json: String): T =
        gson.fromJson(json, object : TypeToken<T>() {}.type)
}

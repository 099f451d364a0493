/*
 * Converts a first and last name to and from a two-element JSON string array via Gson; for
 * example, (" Ann ", "Lee") becomes ["Ann","Lee"].
 */
package it.quanolio.shopping.ui.demographics.parser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun createNameString(firstName: CharSequence, lastName: CharSequence): String {
    val internalList: Type = object : TypeToken<List<String>>() {}.type
    val cleanList = listOf(firstName.trim().toString(), lastName.trim().toString())
    return Gson().toJson(cleanList, internalList)
}

fun readNameString(valuesString: String): List<String> {
    val internalList: Type = object : TypeToken<List<String>>() {}.type
    return Gson().fromJson(valuesString, internalList)
}

fun readSafeNameString(valuesString: String): Pair<String, String> {
    // Any failure, such as malformed JSON or fewer than two elements, yields an empty pair instead
    // of an exception.
    return kotlin.runCatching {
        val parts = readNameString(valuesString)
        parts[0] to parts[1]
    }.getOrDefault("" to "")
}

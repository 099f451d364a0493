/*
 * Gives JsonObject helpers for row parsing: parseRowItemSafe logs any Throwable through Timber and
 * yields RowItem.Unknown, while the field getters treat a missing key and a JSON null alike.
 */
@file:JvmName("RowsParserKt")

package it.quanolio.shopping.api.parser.rows

import com.google.gson.JsonObject
import it.quanolio.shopping.api.model.rows.RowItem
import timber.log.Timber

fun JsonObject.parseRowItemSafe(
    parsingMethod: (JsonObject) -> RowItem
) = try {
    parsingMethod(this)
} catch (ex: Throwable) {
    Timber.e(ex)
    RowItem.Unknown
}

/**
 * An object-valued field still makes asString throw.
 */
fun JsonObject.getSafeString(field: String, defaultValue: String = "") =
    get(field)?.takeIf { !it.isJsonNull }?.asString ?: defaultValue

fun JsonObject.getNullableString(field: String) =
    get(field)?.takeIf { !it.isJsonNull }?.asString

fun JsonObject.getSafeBoolean(field: String, default: Boolean) =
    get(field)?.takeIf { !it.isJsonNull }?.asBoolean ?: default

fun JsonObject.getNullableInt(field: String) =
    get(field)?.takeIf { !it.isJsonNull }?.asInt

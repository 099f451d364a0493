/*
 * Extensions on RowItem.Reward that read its limits JSON string, either parsed with Gson or by a
 * raw text search.
 */
package it.quanolio.shopping.api.model.rows

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun RowItem.Reward.getLimitField(rule: LimitRule, field: String): String? {
    return try {
        val listType = object : TypeToken<List<Map<String, Any>>>() {}.type
        val limitsWithRule: List<Map<String, Any>> =
            Gson().fromJson<List<Map<String, Any>>>(this.limits, listType).filter { it["rule"] == rule.name }

        // Flattens every matching limit into one map; for repeated keys, associate keeps the last
        // value.
        val list = arrayListOf<Map.Entry<String, Any>>().apply {
            limitsWithRule.forEach { addAll(it.entries) }
        }
            .associate { it.key to it.value }

        list[field]?.toString()
    } catch (e: Exception) {
        null
    }
}

/**
 * A plain substring check on the raw string, with no JSON parsing.
 */
fun RowItem.Reward.containsLimit(limit: LimitRule) = this.limits.contains(limit.name)

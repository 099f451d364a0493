/*
 * Wraps a has-children flag and a list of children, and converts it to and from JSON with Gson.
 */
package it.quanolio.shopping.api.model.demographics

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class Children(@SerializedName("has_children") val hasChildren: Boolean, val children: List<Child> = listOf()) {
    companion object {
        fun deserialize(value: String): Children = try {
            val listType = object : TypeToken<Children>() {}.type
            Gson().fromJson(value, listType)
        } catch (e: Exception) {
            // If parsing throws, the result is hasChildren false with an empty list.
            Children(hasChildren = false)
        }

        fun serialize(children: Children): String = Gson().toJson(children)
    }
}
